// Stand-in for Compose UI's FocusManager under the name FocusController: dismiss clears the focus of its host view.
package focus;

import android.view.View;

public final class FocusController {
    public final View view;

    public FocusController(View view) {
        this.view = view;
    }

    public final void dismiss() {
        View focused = view.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
