package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;

import java.util.ArrayList;
import java.util.List;

/**
 * One season of a series with its episodes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SeasonsItem {

    @JsonProperty("season_num")
    private int seasonNum;

    @JsonProperty("episodes")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    private List<EpisodesItem> episodes = new ArrayList<>();

    @JsonIgnore
    private boolean selected;

    public SeasonsItem() {
    }

    public int getSeasonNum() {
        return seasonNum;
    }

    /**
     * Never null: a season without episodes, or with null, gives an empty list.
     */
    public List<EpisodesItem> getEpisodes() {
        return episodes;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
