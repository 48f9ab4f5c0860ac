/*
 * Holds a series details reply as Jackson reads it. The nested info object becomes a TSeriesInfo,
 * and the seasons array becomes a list of SeasonsItem, each holding its episodes. Screens read the
 * series through getTSeriesInfo and walk its seasons through getSeasons.
 */
package ps.intro.power.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;

import java.util.ArrayList;
import java.util.List;

/**
 * A series with its seasons (mode "series_details").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TSeriesResponse {

    /**
     * There is no default here, so info is null when the reply has no info object.
     */
    @JsonProperty("info")
    private TSeriesInfo info;

    /**
     * Both guards are needed: the initializer covers a missing key, and Nulls.AS_EMPTY covers an
     * explicit null.
     */
    @JsonProperty("seasons")
    @JsonSetter(nulls = Nulls.AS_EMPTY)
    private List<SeasonsItem> seasons = new ArrayList<>();

    public TSeriesResponse() {
    }

    /**
     * May return null, as noted at the field.
     */
    public TSeriesInfo getTSeriesInfo() {
        return info;
    }

    /**
     * Never null: a reply without seasons, or with null, gives an empty list.
     */
    public List<SeasonsItem> getSeasons() {
        return seasons;
    }

    /**
     * What the details screen shows of the series itself.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TSeriesInfo {

        /**
         * Stays 0 when info has no id.
         */
        @JsonProperty("id")
        private int id;

        @JsonProperty("title")
        private String title;

        @JsonProperty("plot")
        private String plot;

        @JsonProperty("icon")
        private String icon;

        public TSeriesInfo() {
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPlot() {
            return plot;
        }

        public String getIcon() {
            return icon;
        }
    }
}
