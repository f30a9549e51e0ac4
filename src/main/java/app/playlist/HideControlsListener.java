/*
 * Animation listener that hides the player's overlay views once an animation ends: the selector,
 * bottom bar, top bar, silkscreen image and click-bait view. It acts only when constructed with
 * hideOnEnd false. With true, and in the start, cancel and repeat callbacks, it does nothing.
 */
package app.playlist;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import com.lanvalio.video.VideoController;

public final class HideControlsListener implements Animator.AnimatorListener {
    public final VideoController controller;
    public final boolean hideOnEnd;

    public HideControlsListener(VideoController controller, boolean hideOnEnd) {
        this.controller = controller;
        this.hideOnEnd = hideOnEnd;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The views are hidden only when hideOnEnd is false; passing true leaves them as the
        // animation left them.
        if (!this.hideOnEnd) {
            VideoController controller = this.controller;
            View controlsView = controller.viewBinding.viewSelector;
            // Each binding view is null-checked on its own, so a layout lacking some of them is
            // still handled; GONE also removes a view from layout, not only from sight.
            if (controlsView != null) {
                controlsView.setVisibility(View.GONE);
            }
            View bottomBar = controller.viewBinding.bottomBar;
            if (bottomBar != null) {
                bottomBar.setVisibility(View.GONE);
            }
            View topBar = controller.viewBinding.topBar;
            if (topBar != null) {
                topBar.setVisibility(View.GONE);
            }
            ImageView logo = controller.viewBinding.silkscreen;
            if (logo != null) {
                logo.setVisibility(View.GONE);
            }
            View clickbaitView = controller.viewBinding.clickBait;
            if (clickbaitView != null) {
                clickbaitView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
