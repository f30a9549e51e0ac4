package playback;

import android.view.View;

import com.lanvalio.video.VideoController;

/**
 * Sizes the sponsor logo on each layout change of the player: the margin and height are
 * percentages of the window's smaller side, applied by VideoController.updateVideoLayout.
 */
public final class HeightLayoutListener implements View.OnLayoutChangeListener {
    public final VideoController controller;
    public final float marginPercent;
    public final float heightPercent;

    public HeightLayoutListener(VideoController controller, float marginPercent, float heightPercent) {
        this.controller = controller;
        this.marginPercent = marginPercent;
        this.heightPercent = heightPercent;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.controller.rightOffsetPercent = this.marginPercent;
        this.controller.heightPercent = this.heightPercent;
        this.controller.updateVideoLayout();
    }
}
