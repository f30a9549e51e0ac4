/*
 * Keeps the three sliders of a TripleSliderView consistent: kind 0 is the click slider, kind 1 the
 * min slider and any other kind the max slider. The window length is max + click - min, and the
 * min and max handlers keep it at least getMinimumWindowLength.
 */
package app.event.ui;

import android.widget.SeekBar;

import com.lanvalio.event.TripleSliderView;

public final class TripleSliderSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final TripleSliderView sliderView;

    public TripleSliderSeekListener(TripleSliderView sliderView, int kind) {
        this.kind = kind;
        this.sliderView = sliderView;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        TripleSliderView view = this.sliderView;
        switch (this.kind) {
            case 0:

                // Moving the click slider shifts max the opposite way, so max + click stays fixed.
                // For example, click 10 to 14 gives delta -4 and moves max from 20 to 16, keeping
                // the sum at 30. This holds until max would go negative, where it is clamped at 0.
                int clickDelta = view.getClickCurrent() - progress;
                view.setMaxCurrent(view.getMaxCurrent() + clickDelta);
                view.setMaxCurrent(Math.max(view.getMaxCurrent(), 0));
                view.setClickCurrent(progress);
                view.layoutSliders();
                view.updateCaptionLabels();
                return;
            case 1:

                // A set updatedFromMin flag swallows this one callback and clears itself.
                if (view.getUpdatedFromMin()) {
                    view.setUpdatedFromMin(false);
                } else {
                    view.setMinCurrent(progress);
                    // With max 20, click 10 and minimum window 8, a min of 25 leaves a window of
                    // 5. Min is then pulled back to 22 and the slider is moved to match.
                    if (view.getMaxCurrent() + view.getClickCurrent() - view.getMinCurrent() < view.getMinimumWindowLength()) {
                        view.setMinCurrent(view.getMaxCurrent() + view.getClickCurrent() - view.getMinimumWindowLength());
                        view.getBinding().minSlider.setProgress(view.getMinCurrent());
                    }
                }
                view.updateCaptionLabels();
                return;
            default:

                if (view.getUpdatedFromMax()) {
                    view.setUpdatedFromMax(false);
                } else {
                    view.setMaxCurrent(progress);
                    if (view.getMaxCurrent() + view.getClickCurrent() - view.getMinCurrent() < view.getMinimumWindowLength()) {
                        // Mirrors the min case: max is raised to minimum window + min - click.
                        view.setMaxCurrent(view.getMinimumWindowLength() + view.getMinCurrent() - view.getClickCurrent());
                        view.getBinding().maxSlider.setProgress(view.getMaxCurrent());
                    }
                }
                view.updateCaptionLabels();
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
