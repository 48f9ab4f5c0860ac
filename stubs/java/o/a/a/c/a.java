package o.a.a.c;

import android.view.View;

/**
 * Stand-in for AndroidAnnotations' HasViews under the shrunk name the generated classes import:
 * a component whose views can be looked up by id.
 */
public interface a {
    <T extends View> T i(int id);
}
