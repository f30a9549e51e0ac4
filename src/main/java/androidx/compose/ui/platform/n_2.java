/*
 * Global-layout listener that measures, on every layout pass, how far the visible window frame
 * stops above the bottom of the root view, and tracks whether the keyboard is up. Only the change
 * from hidden to shown scrolls the focused field, so later layouts while the keyboard stays open
 * do not scroll again.
 */
package androidx.compose.ui.platform;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.lanvalio.event.EventEditActivity;

/**
 * Global-layout listener of the app, chosen by kind. 1: the event form (EventEditActivity) watches
 * the soft keyboard; when it comes up, the focused field is scrolled into view.
 */
public final class n_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object target;
    public final int kind;
    /**
     * Holds the result of the previous pass. It starts false, so a keyboard that is already open
     * at the first pass counts as newly shown.
     */
    public boolean keyboardShown;

    public n_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        EventEditActivity activity = (EventEditActivity) this.target;
        Rect rect = new Rect();
        View root = activity.binding.container;
        root.getWindowVisibleDisplayFrame(rect);
        // Measuring the root view's full height rather than the container includes the area the
        // keyboard covers.
        int height = root.getRootView().getHeight();
        // The keyboard counts as shown once it hides more than 15% of the root view, as on the
        // circle edit screen.
        boolean shown = height - rect.bottom > height * 0.15;
        // If nothing has focus, the edge is still recorded, so the scroll is not retried until the
        // keyboard hides and shows again.
        if (shown && !this.keyboardShown) {
            View focus = activity.getCurrentFocus();
            if (focus != null) {
                activity.scrollTo(focus);
            }
        }
        this.keyboardShown = shown;
    }
}
