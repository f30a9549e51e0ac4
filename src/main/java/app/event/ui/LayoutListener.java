/*
 * One-shot global layout listener whose type picks the target. With 0, it sizes team rows once the
 * list has a height and then installs their adapter. With any other value, it derives a slider's
 * step width from the slider's measured width. Each branch unregisters itself first, so later
 * layout passes do not rerun the sizing.
 */
package app.event.ui;

import android.view.ViewTreeObserver;

import com.lanvalio.event.TripleSliderView;

import h9.ComposeUtils;

import java.util.ArrayList;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final Object target;

    public LayoutListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override  // android.view.ViewTreeObserver$OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch(this.type) {
            case 0: {
                TeamIncrementFragment fragment = (TeamIncrementFragment)this.target;
                fragment.getBinding().recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int measuredHeight = fragment.getBinding().recyclerView.getMeasuredHeight();
                ArrayList teams = fragment.teams;
                // Splits the list height evenly among teams. For example, 600px with 3 teams gives
                // 200px. A null or empty list divides by 1.
                fragment.cellHeight = measuredHeight / (teams == null || teams.isEmpty() ? 1 : teams.size());
                // The adapter is created only after cellHeight is set.
                fragment.getBinding().recyclerView.setAdapter(new TeamIncrementAdapter(fragment));
                return;
            }
            default: {
                TripleSliderView sliderView = (TripleSliderView)this.target;
                sliderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                sliderView.setViewWidth(sliderView.getWidth());
                // Takes the track space left after the three thumbs, divides it by the maximum
                // window length and rounds. For example, width 1000 with thumbs of 50, 50 and 100
                // and a window of 80 gives 800 / 80 = 10. The double cast keeps the fraction until
                // rounding.
                sliderView.setStepWidth(ComposeUtils.roundToInt(((double)(sliderView.getViewWidth() - sliderView.getMinThumbWidth() - sliderView.getMaxThumbWidth() - sliderView.getClickThumbWidth() + 0)) / sliderView.getMaximumWindowLength()));
                sliderView.layoutSliders();
            }
        }
    }
}
