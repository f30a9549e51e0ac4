/*
 * Sets the visibility of one of the player activity's views when an animation ends, reaching the
 * activity through the owning CastSessionListener. Mode 0 targets the bowling score view and any
 * other mode the click button.
 */
package app.playlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lanvalio.support.BowlingScoreView;

/** Updates a view's visibility when an animation ends. */
public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    public final CastSessionListener owner;
    public final Boolean visible;

    public VisibilityAnimatorListener(CastSessionListener owner, Boolean visible, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch(mode) {
            case 0: {
                super.onAnimationEnd(animator);
                BowlingScoreView bowlingScoreView = (BowlingScoreView) (this.owner.activity.binding.bowlingScoreView);
                // A visible value of true hides the view (GONE), and false shows it.
                bowlingScoreView.setVisibility(visible ? View.GONE : View.VISIBLE);
                break;
            }
            // Mode 1 and any unknown mode target the click button.
            case 1:
            default: {
                super.onAnimationEnd(animator);
                this.owner.activity.clickerButton.getViews().clickButton.setVisibility(visible ? View.GONE : View.VISIBLE);
            }
        }
    }

}
