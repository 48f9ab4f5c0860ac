package o.a.a.c;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for AndroidAnnotations' OnViewChangedNotifier under the shrunk name the generated
 * classes import: listeners register on the current notifier, which tells them when views change.
 */
public class c_2 {
    private static c_2 current;
    private final Set<b> listeners = new LinkedHashSet<>();

    /** Makes the given notifier the current one and returns the one it replaces. */
    public static c_2 c(c_2 notifier) {
        c_2 previous = current;
        current = notifier;
        return previous;
    }

    /** Registers a listener on the current notifier, if there is one. */
    public static void b(b listener) {
        if (current != null)
            current.listeners.add(listener);
    }

    /** Tells every registered listener that the views of hasViews changed. */
    public void a(a hasViews) {
        for (b listener : listeners)
            listener.p(hasViews);
    }
}
