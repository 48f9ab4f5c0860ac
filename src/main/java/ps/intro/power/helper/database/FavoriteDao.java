package ps.intro.power.helper.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import ps.intro.power.model.TFavorite;

/**
 * The favorites. Type 1 is a live channel, 2 a movie (kids movies too), 3 a series.
 */
@Dao
public interface FavoriteDao {

    @Insert
    void insert(TFavorite favorite);

    @Query("DELETE FROM favorite WHERE iType = :type AND iItemId = :itemId")
    void DeleteFavoriteByTypeAndItemId(int type, int itemId);

    /**
     * The favorite for this item, or null when it is not one.
     */
    @Query("SELECT * FROM favorite WHERE iType = :type AND iItemId = :itemId LIMIT 1")
    TFavorite getFavoriteByTypeAndItemId(int type, int itemId);

    /**
     * The favorites of this type in the order they were added.
     */
    @Query("SELECT * FROM favorite WHERE iType = :type ORDER BY id")
    List<TFavorite> getAllFavoriteByType(int type);
}
