/*
 * Holds a RelativeLayout root and one TextView, both passed by the caller. layoutVariant is only
 * stored, and getRoot returns rootLayout for every variant.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TextRowBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound
    public final int layoutVariant;

    public final RelativeLayout rootLayout;

    public final TextView textView;

    public TextRowBinding(RelativeLayout rootView, TextView leftView, int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.rootLayout = rootView;
        this.textView = leftView;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
