/*
 * Holds the root RelativeLayout and three seek bars of the triple slider. The caller passes them
 * in, and getRoot returns the RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;

/**
 * Views of R.layout.view_triple_slider; TripleSliderView inflates and looks them up itself, so
 * there is no bind.
 */
public final class TripleSliderBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final AppCompatSeekBar clickSlider;

    public final AppCompatSeekBar maxSlider;

    public final AppCompatSeekBar minSlider;

    /**
     * All three sliders share the type AppCompatSeekBar. Swapping clickSlider, maxSlider or
     * minSlider still compiles, so callers must keep this order.
     */
    public TripleSliderBinding(RelativeLayout rootView, AppCompatSeekBar clickSlider,
            AppCompatSeekBar maxSlider, AppCompatSeekBar minSlider) {
        this.rootView = rootView;
        this.clickSlider = clickSlider;
        this.maxSlider = maxSlider;
        this.minSlider = minSlider;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
