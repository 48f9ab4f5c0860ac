/*
 * Holds a live channel as Jackson reads it from a reply. It has only getters and the no-argument
 * constructor Jackson uses, so it is read-only once parsed.
 */
package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A live channel; its category is one of the live categories (mode "packages").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TChannel {

    /**
     * The channel's own id. category_id below links the channel to its category.
     */
    @JsonProperty("id")
    private int id;

    @JsonProperty("stream_display_name")
    private String streamDisplayName;

    @JsonProperty("stream_icon")
    private String streamIcon;

    @JsonProperty("stream_url")
    private String streamUrl;

    /**
     * Stays 0 when the reply has no category_id.
     */
    @JsonProperty("category_id")
    private int categoryId;

    public TChannel() {
    }

    public int getId() {
        return id;
    }

    public String getStreamDisplayName() {
        return streamDisplayName;
    }

    public String getStreamIcon() {
        return streamIcon;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
