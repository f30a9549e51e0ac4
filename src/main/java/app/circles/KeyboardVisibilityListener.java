/*
 * On each layout pass, works out whether the soft keyboard is open by comparing the visible window
 * frame with the root view's height, and records the answer in the activity's keyboardVisible
 * flag.
 */
package app.circles;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.lanvalio.circles.CircleEditActivity;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CircleEditActivity activity;

    public KeyboardVisibilityListener(CircleEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        Rect rect = new Rect();
        CircleEditActivity circleEditActivity = this.activity;
        circleEditActivity.views.getRoot().getWindowVisibleDisplayFrame(rect);
        // Example: with a 2000 px root and a visible bottom at 1200, 800 px are hidden, which is
        // over 300, so the keyboard counts as shown; with the bottom at 1900, only 100 px are
        // hidden.
        int height = circleEditActivity.views.getRoot().getRootView().getHeight();
        // The keyboard counts as shown once it hides more than 15% of the root view
        if (height - rect.bottom > height * 0.15) {
            if (!circleEditActivity.keyboardVisible) {
                circleEditActivity.keyboardVisible = true;
            }
        } else if (circleEditActivity.keyboardVisible) {
            circleEditActivity.keyboardVisible = false;
        }
    }
}
