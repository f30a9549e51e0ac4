/*
 * One Animation listener class serves three uses, picked by the id given at construction, and it
 * casts its stored callback to whatever that id expects. Id 0 hides the record screen's overlay
 * panel when its animation ends. Id 1 shows that panel when its animation starts. Any other id
 * hides a SportSelectionView's sport container when its animation ends. The callback's real type
 * must match the id, or the cast throws ClassCastException.
 */
package app.media2;

import android.view.View;
import android.view.KeyEvent;
import android.view.animation.Animation;

import com.lanvalio.android.databinding.ViewSportSelectionContainerBinding;

import com.lanvalio.support.RoundedRelativeLayout;
import com.lanvalio.support.SportSelectionView;

public final class AnimationStateListener implements Animation.AnimationListener {
    public final KeyEvent.Callback callback;
    /**
     * Chooses the behaviour: ids 0 and 1 need a VideoRecordActivity callback, and any other value
     * needs a SportSelectionView.
     */
    public final int id;

    public AnimationStateListener(KeyEvent.Callback callback, int id) {
        this.id = id;
        this.callback = callback;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        int id = this.id;
        KeyEvent.Callback callback = this.callback;
        switch (id) {
            case 0:
                u8.l_2.y(animation, "animation");
                ((VideoRecordActivity) callback).getBinding().overlayPanel.setVisibility(View.GONE);
                return;
            case 1:
                u8.l_2.y(animation, "animation");
                return;
            default:
                ViewSportSelectionContainerBinding cellBinding = ((SportSelectionView) callback).bindingContainer;
                // The container binding is read only when the animation ends, so it must be set by
                // then; without it the method throws instead of hiding anything.
                if (cellBinding != null) {
                    ((RoundedRelativeLayout) cellBinding.sportContainer).setVisibility(View.GONE);
                    return;
                } else {
                    u8.l_2.V0("bindingContainer");
                    throw null;
                }
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        // Repeats need no action for any id.
        int id = this.id;
        switch (id) {
            case 0:
                u8.l_2.y(animation, "animation");
                return;
            case 1:
                u8.l_2.y(animation, "animation");
                return;
            default:
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        int id = this.id;
        KeyEvent.Callback callback = this.callback;
        switch (id) {
            case 0:
                u8.l_2.y(animation, "animation");
                return;
            case 1:
                u8.l_2.y(animation, "animation");
                ((VideoRecordActivity) callback).getBinding().overlayPanel.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
