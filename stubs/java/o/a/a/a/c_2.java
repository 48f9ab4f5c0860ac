package o.a.a.a;

import android.os.Bundle;

import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Stand-in for AndroidAnnotations' FragmentBuilder under the shrunk name the generated builders
 * extend: a is the arguments bundle, b() builds the fragment.
 */
public abstract class c_2<I extends c_2<I, F>, F> extends FragmentBuilder<I, F> {
    public final Bundle a = args;

    public abstract F b();

    @Override
    public F build() {
        return b();
    }
}
