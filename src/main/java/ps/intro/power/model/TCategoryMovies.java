/*
 * Holds a category, either read by Jackson from a reply or built on the device. It also carries a
 * selected flag kept only in memory.
 */
package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A category of movies, series, kids movies or live channels.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TCategoryMovies {

    /**
     * The JSON key category_id fills a field named id, so getId returns the category's id.
     */
    @JsonProperty("category_id")
    private int id;

    @JsonProperty("category_name")
    private String categoryName;

    @JsonProperty("category_icon")
    private String categoryIcon;

    /**
     * JsonIgnore keeps the flag out of parsing, so it starts false and only setSelected changes
     * it.
     */
    @JsonIgnore
    private boolean selected;

    public TCategoryMovies() {
    }

    /**
     * A category made on the device, such as the favorites entry.
     */
    public TCategoryMovies(String name, int id) {
        // The icon stays null here, because this constructor sets only the name and the id.
        this.categoryName = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryIcon() {
        return categoryIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
