package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's comment on a movie or series, with the rating given along with it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentsItem {

    @JsonProperty("name")
    private String name;

    @JsonProperty("comment")
    private String comment;

    @JsonProperty("rating")
    private float rating;

    @JsonProperty("dtime")
    private String dtime;

    public CommentsItem() {
    }

    public String getName() {
        return name;
    }

    public String getComment() {
        return comment;
    }

    /**
     * The rating points given with the comment.
     */
    public float getRating() {
        return rating;
    }

    /**
     * When the comment was added, as "yyyy-MM-dd HH:mm:ss".
     */
    public String getDtime() {
        return dtime;
    }
}
