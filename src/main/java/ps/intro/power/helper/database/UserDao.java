package ps.intro.power.helper.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import ps.intro.power.model.TUser;

/**
 * The saved login profiles.
 */
@Dao
public interface UserDao {

    @Insert
    void insert(TUser user);

    /**
     * Every profile in the order it was saved.
     */
    @Query("SELECT * FROM user ORDER BY id")
    List<TUser> getAll();
}
