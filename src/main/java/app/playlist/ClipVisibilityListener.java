/*
 * Animator listener that sets the owner's clip view visibility once an animation finishes: kind 0
 * makes the view visible, and any other kind removes it from layout with GONE. The view keeps its
 * current visibility for the whole animation. Each branch first rejects a null animation argument,
 * then calls the adapter's default.
 */
package app.playlist;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import u8.RuntimeChecks;

import com.lanvalio.video.ClipWindowView;

public final class ClipVisibilityListener extends AnimatorListenerAdapter {
    public final int kind;
    public final PlayerClipListener owner;

    public ClipVisibilityListener(PlayerClipListener cellAnimationListener, int i) {
        this.kind = i;
        this.owner = cellAnimationListener;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        int i = this.kind;
        PlayerClipListener listener = this.owner;
        switch (i) {
            case 0:
                RuntimeChecks.checkNotNullParameter(animation, "animation");
                super.onAnimationEnd(animation);
                listener.getViews().clipView.setVisibility(View.VISIBLE);
                return;
            default:
                RuntimeChecks.checkNotNullParameter(animation, "animation");
                super.onAnimationEnd(animation);
                listener.getViews().clipView.setVisibility(View.GONE);
                return;
        }
    }
}
