package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The reply to the comment requests: status 100 is success, any other status comes with an
 * error message. Reading comments also gives the comments.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentBaseResponce {

    @JsonProperty("status")
    private int status;

    @JsonProperty("message")
    private String message;

    @JsonProperty("comments")
    private List<CommentsItem> comments;

    public CommentBaseResponce() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the reply has no comments array.
     */
    public List<CommentsItem> getComments() {
        return comments;
    }
}
