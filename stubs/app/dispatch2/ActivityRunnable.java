// Stand-in for Compose foundation's selection-handle coordinate helper as app.dispatch2.SelectionHandleListener names it: a handle sits at its line's bottom, so the drag starts 1px up, inside the line.
package app.dispatch2;

public final class ActivityRunnable {
    private ActivityRunnable() {
    }

    public static long toSelection(long handlePosition) {
        return h9.v_2.h(x0.c_2.c(handlePosition), x0.c_2.d(handlePosition) - 1f);
    }
}
