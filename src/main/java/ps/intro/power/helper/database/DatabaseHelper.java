package ps.intro.power.helper.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import ps.intro.power.model.TFavorite;
import ps.intro.power.model.TUser;

/**
 * The app's local database: favorites and saved login profiles. The screens query it on the main
 * thread.
 */
@Database(entities = {TFavorite.class, TUser.class}, version = 1, exportSchema = false)
public abstract class DatabaseHelper extends RoomDatabase {

    public static final String DATABASE_NAME = "power.db";

    private static DatabaseHelper instance;

    /**
     * Opens the database for this context; the application calls it on every start. Each call
     * opens a fresh instance and closes the one before.
     */
    public static synchronized void init(Context context) {
        if (instance != null)
            instance.close();
        instance = Room.databaseBuilder(context.getApplicationContext(), DatabaseHelper.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * The instance the last init opened.
     */
    public static synchronized DatabaseHelper getInstance() {
        return instance;
    }

    public abstract FavoriteDao favoriteDao();

    public abstract UserDao userDao();
}
