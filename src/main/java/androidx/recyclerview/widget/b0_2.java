/*
 * An animator listener that, when a fade ends, sets the score view of its owner's activity to
 * VISIBLE or GONE by the flag it was built with. It calls super first.
 */
package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lanvalio.event.score.ScoreEnhancedView;

import app.playlist.CastSessionListener;

/** Shows the player's score view at the end of its fade when it is to be shown, else hides it. */
public final class b0_2 extends AnimatorListenerAdapter {
    public final CastSessionListener owner;
    /**
     * This flag is fixed for each listener, so showing and hiding take separate instances, each
     * attached to its own fade.
     */
    public final boolean showScore;

    public b0_2(CastSessionListener owner, boolean showScore) {
        this.owner = owner;
        this.showScore = showScore;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ((ScoreEnhancedView) this.owner.activity.binding.scoreView).setVisibility(this.showScore ? View.VISIBLE : View.GONE);
    }
}
