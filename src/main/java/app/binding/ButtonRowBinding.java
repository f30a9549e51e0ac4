package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * getRoot() ignores layoutVariant, so every variant must have a RelativeLayout root.
 */
public final class ButtonRowBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound
    public final int layoutVariant;

    public final RelativeLayout rootView;

    public final Button labelBtnView;

    public ButtonRowBinding(RelativeLayout rootView, Button labelBtnView, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootView = rootView;
        this.labelBtnView = labelBtnView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
