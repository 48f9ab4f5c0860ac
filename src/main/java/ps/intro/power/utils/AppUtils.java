package ps.intro.power.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings.Secure;
import android.text.TextUtils;
import android.widget.EditText;

import java.net.NetworkInterface;
import java.util.Collections;

import ps.intro.power.R;
import ps.intro.power.config.Settings;

/**
 * Helpers the screens and view models share: device fields, the request cipher, the response cache,
 * form checks and the avatars.
 */
public class AppUtils {

    public enum ValidationType {
        /** The field must not be empty. */
        GENERAL
    }

    public static final int[] AVATARS = {R.drawable.avatar_1, R.drawable.avatar_2, R.drawable.avatar_3, R.drawable.avatar_4};

    /**
     * The API's cipher: each printable ASCII character is mirrored inside the printable range
     * around a point that the key's character at that position sets; everything else is kept.
     * Applying it twice with the same key gives the text back, so one call encodes and decodes.
     */
    public static String crypt(String text, String key) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '!' && c <= '~')
                c = (char) ('!' + Math.floorMod(key.charAt(i % key.length()) - (c - '!'), 94));
            out.append(c);
        }
        return out.toString();
    }

    @SuppressLint("HardwareIds")
    public static String getSerial(Context context) {
        String serial = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
        return serial == null ? "" : serial;
    }

    /** The MAC address of the first interface that has one, as AA:BB:..; empty when none has. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = network.getHardwareAddress();
                if (mac == null || mac.length == 0)
                    continue;
                StringBuilder address = new StringBuilder();
                for (byte part : mac)
                    address.append(address.length() == 0 ? "" : ":").append(String.format("%02X", part));
                return address.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static SharedPreferences cache() {
        return Settings.appContext.getSharedPreferences("api_cache", Context.MODE_PRIVATE);
    }

    /** A reply cached under the tag is used unless refresh asks for the network. */
    public static boolean useCache(String tag, boolean refresh) {
        return !refresh && cache().contains(tag);
    }

    public static String readCache(String tag) {
        return cache().getString(tag, "");
    }

    public static void writeCache(String tag, String data) {
        cache().edit().putString(tag, data).apply();
    }

    /** A new instance made with the class's no-argument constructor, or null when it can't be made. */
    public static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Checks a form field by its type and shows the error on it: message, or R.string.txt_required
     * when message is null.
     */
    public static boolean validate(Context context, EditText field, String message, ValidationType type) {
        if (type == ValidationType.GENERAL && TextUtils.isEmpty(field.getText().toString().trim())) {
            field.setError(message != null ? message : context.getString(R.string.txt_required));
            field.requestFocus();
            return false;
        }
        return true;
    }

    public static int avatarResource(int avatar) {
        return AVATARS[Math.floorMod(avatar, AVATARS.length)];
    }
}
