package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A movie as the lists show it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TMovies {

    @JsonProperty("id")
    private int id;

    @JsonProperty("stream_display_name")
    private String streamDisplayName;

    @JsonProperty("stream_icon")
    private String streamIcon;

    @JsonProperty("rating")
    private float rating;

    @JsonProperty("stream_url")
    private String streamUrl;

    @JsonIgnore
    private boolean selected;

    public TMovies() {
    }

    /**
     * A movie known only locally, such as a favorite; the rating is a number as text, e.g. "7.5".
     */
    public TMovies(String image, String rating, String title, int id, String url) {
        this.streamIcon = image;
        this.rating = Float.parseFloat(rating);
        this.streamDisplayName = title;
        this.id = id;
        this.streamUrl = url;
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

    /**
     * The rating on a scale of 10.
     */
    public float getRating() {
        return rating;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
