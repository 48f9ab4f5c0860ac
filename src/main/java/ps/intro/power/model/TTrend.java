package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One entry of the home screen's trending row: a movie or a series, told apart by its type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TTrend {

    public static final String TREND_TYPE_MOVIE = "movie";
    public static final String TREND_TYPE_SERIES = "series";

    @JsonProperty("id")
    private Integer id;

    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("rating")
    private float rating;

    public TTrend() {
    }

    /**
     * The id of the movie or series; null when the server sent none.
     */
    public Integer getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public float getRatting() {
        return rating;
    }
}
