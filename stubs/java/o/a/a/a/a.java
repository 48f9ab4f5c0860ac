package o.a.a.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

/**
 * Stand-in for AndroidAnnotations' ActivityIntentBuilder under the shrunk name the generated
 * classes extend: collects extras for an activity's intent and starts it.
 */
public abstract class a<I extends a<I>> {
    public final Context a_4;
    public final Intent b;
    public Bundle c;

    public a(Context context, Class<?> clazz) {
        a_4 = context;
        b = new Intent(context, clazz);
    }

    public I b(String name, Serializable value) {
        b.putExtra(name, value);
        return (I) this;
    }

    public I c(String name, String value) {
        b.putExtra(name, value);
        return (I) this;
    }

    public I d(String name, boolean value) {
        b.putExtra(name, value);
        return (I) this;
    }

    /** Starts the activity without asking for a result. */
    public final e_2 f() {
        return g(-1);
    }

    public abstract e_2 g(int requestCode);
}
