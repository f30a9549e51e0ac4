/*
 * Serves as one animation listener for three uses, chosen by kind. Kinds 0 and 1 run a stored
 * Function0 when the animation ends. Any other kind treats the target as the main activity and
 * hides its overlay. For kinds 0 and 1, cancel, repeat and start only check their argument; for
 * other kinds they do nothing.
 */
package app.reels;

import android.view.View;
import android.animation.Animator;

import u8.Intrinsics;

import com.lanvalio.MainActivity;

import kotlin.jvm.functions.Function0;

public final class AnimatorCallback implements Animator.AnimatorListener {

    /**
     * Kind 0 needs a non-null Function0 target, kind 1 accepts a null one, and any other kind
     * needs a MainActivity target.
     */
    public final int kind;
    public final Object target;

    public AnimatorCallback(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            // The target is cast and invoked with no null check, so kind 0 must be built with a
            // Function0.
            case 0:
                Intrinsics.checkNotNullParameter(animator, "p0");
                ((Function0) this.target).invoke();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animator");
                Function0 function0 = (Function0) this.target;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            default:
                // Hides the overlay and removes this listener from the overlay's view animator,
                // which otherwise keeps its listener for later animations. It then resets
                // overlayAnimating to false.
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.views.overlay.setVisibility(View.GONE);
                mainActivity.views.overlay.animate().setListener(null);
                mainActivity.overlayAnimating = false;
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animator");
                return;
            default:
                return;
        }
    }
}
