/*
 * Focus listener for BilliardScoreFragment fields: it shows the fragment's editActionsView while
 * the watched view has focus and removes it from the layout once focus leaves. Both switch
 * branches do the same thing, so the action value does not change the outcome.
 */
package app.scoreboard;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class FocusVisibilityListener implements View.OnFocusChangeListener {
    public final int action;
    public final BilliardScoreFragment owner;

    public FocusVisibilityListener(BilliardScoreFragment billiardScoreFragment, int i) {
        this.action = i;
        this.owner = billiardScoreFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (action) {
            case 0: {
                int i = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // Uses GONE rather than INVISIBLE, so the edit actions take no layout space while
                // unfocused; getBinding() is read on every change, so the fragment's binding must
                // already exist.
                if (z) {
                    this.owner.getBinding().editActionsView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.owner.getBinding().editActionsView.setVisibility(View.GONE);
                    return;
                }
            }
            default: {
                int i2 = BilliardScoreFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                if (z) {
                    this.owner.getBinding().editActionsView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.owner.getBinding().editActionsView.setVisibility(View.GONE);
                    return;
                }
            }
        }
    }
}
