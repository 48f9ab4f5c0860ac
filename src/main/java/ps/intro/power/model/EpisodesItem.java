/*
 * Holds one episode as Jackson reads it from a season's episodes array. Unknown keys are ignored,
 * and the object is read-only through its getters.
 */
package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One episode of a season.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EpisodesItem {

    @JsonProperty("episode_num")
    private int episodeNum;

    @JsonProperty("episode_name")
    private String episodeName;

    @JsonProperty("stream_url")
    private String streamUrl;

    public EpisodesItem() {
    }

    /**
     * Stays 0 when the reply has no episode_num.
     */
    public int getEpisodeNum() {
        return episodeNum;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getStreamUrl() {
        return streamUrl;
    }
}
