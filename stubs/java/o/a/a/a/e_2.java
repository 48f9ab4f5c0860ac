package o.a.a.a;

import android.content.Context;

/**
 * Stand-in for AndroidAnnotations' PostActivityStarter under the shrunk name the generated
 * builders return, handing on to the real one.
 */
public class e_2 {
    public final org.androidannotations.api.builder.PostActivityStarter starter;

    public e_2(Context context) {
        starter = new org.androidannotations.api.builder.PostActivityStarter(context);
    }
}
