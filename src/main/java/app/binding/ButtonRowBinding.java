/*
 * Wraps a RelativeLayout root and its back button. bind looks the button up under back_button and
 * builds the binding with variant 1, or throws a NullPointerException naming the ID when the
 * button is absent.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

public final class ButtonRowBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound
    public final int layoutVariant;

    public final RelativeLayout rootView;

    public final Button backButton;

    public ButtonRowBinding(RelativeLayout rootView, Button labelBtnView, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootView = rootView;
        this.backButton = labelBtnView;
    }

    /**
     * Variant 1, the camera options dialog (R.layout.dialog_camera_options).
     */
    public static ButtonRowBinding bind(View rootView) {
        int id = R.id.back_button;
        // rootView must be a RelativeLayout: the cast in the return throws ClassCastException
        // otherwise, and only after the button lookup has succeeded.
        Button backButton = (Button) ViewFinder.findChildView(id, rootView);
        if (backButton == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new ButtonRowBinding((RelativeLayout) rootView, backButton, 1);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
