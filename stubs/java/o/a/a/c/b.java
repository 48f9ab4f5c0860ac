package o.a.a.c;

/**
 * Stand-in for AndroidAnnotations' OnViewChangedListener under the shrunk name the generated
 * classes import: told when a component's views are ready.
 */
public interface b {
    void p(a hasViews);
}
