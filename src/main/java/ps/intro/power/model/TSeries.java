package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A series as the lists show it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TSeries {

    @JsonProperty("id")
    private int id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("icon")
    private String icon;

    @JsonProperty("rating")
    private float rating;

    @JsonProperty("url")
    private String url;

    @JsonIgnore
    private boolean selected;

    public TSeries() {
    }

    /**
     * A series known only locally, such as a favorite.
     */
    public TSeries(String image, float rating, String title, int id, String url) {
        this.icon = image;
        this.rating = rating;
        this.title = title;
        this.id = id;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The title, under the name the search filter reads for movies and channels too.
     */
    @JsonIgnore
    public String getStreamDisplayName() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The rating on a scale of 10.
     */
    public float getRating() {
        return rating;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
