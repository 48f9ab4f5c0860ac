package ps.intro.power.api;

import ps.intro.power.R;
import ps.intro.power.config.Settings;

/**
 * Where and how the app talks to the content API: the url is the setting R.string.api_url, the key
 * is the one AppUtils.crypt uses both ways, the group is sent with every request.
 */
public class ApiParams {
    public static final String KEY = "Ps1ntr0P0w3r";
    public static final String GROUP = "1";

    public String getUrl() {
        return Settings.appContext.getString(R.string.api_url);
    }

    public String getKey() {
        return KEY;
    }

    public String getGroup() {
        return GROUP;
    }
}
