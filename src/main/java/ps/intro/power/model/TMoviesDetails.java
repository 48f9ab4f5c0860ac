/*
 * Holds the full description of one movie as Jackson reads it from a reply. Keys absent from the
 * reply leave fields null or zero, and extra keys are ignored.
 */
package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A movie as its details screen shows it (mode "movies_info").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TMoviesDetails {

    @JsonProperty("id")
    private int id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("plot")
    private String plot;

    @JsonProperty("genre")
    private String genre;

    /**
     * Parsed as a float, so a reply value such as 7.5 keeps its fraction.
     */
    @JsonProperty("rating")
    private float rating;

    /**
     * The annotation, not the field name, maps the JSON key stream_url here, so the url is read
     * through getStream.
     */
    @JsonProperty("stream_url")
    private String stream;

    public TMoviesDetails() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getPlot() {
        return plot;
    }

    public String getGenre() {
        return genre;
    }

    /**
     * The rating on a scale of 10.
     */
    public float getRating() {
        return rating;
    }

    public String getStream() {
        return stream;
    }
}
