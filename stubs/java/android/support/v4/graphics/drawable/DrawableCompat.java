package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

/** Stand-in for the old support library's DrawableCompat.setTint that ratingdialog 1.0.8 calls. */
public class DrawableCompat {
    public static void setTint(Drawable drawable, int tint) {
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, tint);
    }
}
