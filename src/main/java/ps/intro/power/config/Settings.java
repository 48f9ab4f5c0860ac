package ps.intro.power.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * What the whole app reads: the saved settings (the account the requests send, the remembered
 * selections, the chosen player), the application context and the app's version.
 */
public class Settings {
    public static Prefs prefs;
    public static Context appContext;
    public static String appVersion;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        prefs = new Prefs(appContext.getSharedPreferences("settings", Context.MODE_PRIVATE));
        try {
            appVersion = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }

    public static class Prefs extends SharedPreferencesHelper {
        public Prefs(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /** The profile's name, shown with its comments. */
        public StringPrefField name() {
            return stringField("name", "");
        }

        /** The activation code of the profile that logged in. */
        public StringPrefField code() {
            return stringField("code", "");
        }

        /** The activation username of the profile that logged in. */
        public StringPrefField user() {
            return stringField("user", "");
        }

        /** The activation password of the profile that logged in. */
        public StringPrefField password() {
            return stringField("password", "");
        }

        /** The player VideoActivity uses: PLAYER_EXO or PLAYER_VLC. */
        public StringPrefField player() {
            return stringField("player", PLAYER_EXO);
        }

        public IntPrefField selectedMovieCategoryId() {
            return intField("selectedMovieCategoryId", -1);
        }

        public IntPrefField selectedKidsCategoryId() {
            return intField("selectedKidsCategoryId", -1);
        }

        public IntPrefField selectedSeriesCategoryId() {
            return intField("selectedSeriesCategoryId", -1);
        }

        public IntPrefField selectedMovieId() {
            return intField("selectedMovieId", -1);
        }

        public IntPrefField selectedKidId() {
            return intField("selectedKidId", -1);
        }

        public IntPrefField selectedSerieId() {
            return intField("selectedSerieId", -1);
        }
    }

    public static final String PLAYER_EXO = "exo";
    public static final String PLAYER_VLC = "vlc";
}
