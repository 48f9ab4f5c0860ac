package ps.intro.power.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A channel, movie or series the user marked as favorite, kept on the device. Type 1 is a live
 * channel, 2 a movie (kids movies too), 3 a series.
 */
@Entity(tableName = "favorite")
public class TFavorite {

    @PrimaryKey(autoGenerate = true)
    public int id;
    public int iItemId;
    public String sTitle;
    public String sImage;
    public String sUrl;
    public int iType;

    public TFavorite() {
    }

    @Ignore
    public TFavorite(int itemId, String title, String image, String url, int type) {
        this.iItemId = itemId;
        this.sTitle = title;
        this.sImage = image;
        this.sUrl = url;
        this.iType = type;
    }

    public int getiItemId() {
        return iItemId;
    }

    public String getsImage() {
        return sImage;
    }

    public String getsUrl() {
        return sUrl;
    }

    public int getiType() {
        return iType;
    }
}
