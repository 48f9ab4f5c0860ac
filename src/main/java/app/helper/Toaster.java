/*
 * A shared instance holds a type and a message. Callers set both and then call show, which builds
 * a long toast with a white-text view. The error type gets a red background; any other type,
 * including unset 0, gets green.
 */
package app.helper;

import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import ps.intro.power.config.Settings;

/** Shows a message as a toast, red for an error (type 1), green for a success (type 2). */
public class Toaster {
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_SUCCESS = 2;

    public static Toaster instance;
    public int type;
    public String message;

    public static Toaster getInstance() {
        if (instance == null)
            instance = new Toaster();
        return instance;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void show() {
        // The default toast view is replaced by this custom text view, so the colour can be set.
        Toast toast = Toast.makeText(Settings.appContext, message, Toast.LENGTH_LONG);
        TextView text = new TextView(Settings.appContext);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(24, 16, 24, 16);
        text.setBackgroundColor(type == TYPE_ERROR ? Color.rgb(198, 40, 40) : Color.rgb(46, 125, 50));
        toast.setView(text);
        toast.show();
    }
}
