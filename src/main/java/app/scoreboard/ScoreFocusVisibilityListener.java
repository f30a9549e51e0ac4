/*
 * Focus listener that ties PeriodFragment's editActionsView to the watched view's focus: the view
 * is visible while it has focus and GONE once focus leaves. Both switch branches act the same,
 * whatever action was given.
 */
package app.scoreboard;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ScoreFocusVisibilityListener implements View.OnFocusChangeListener {
    public final int action;
    public final PeriodFragment owner;

    public ScoreFocusVisibilityListener(PeriodFragment periodFragment, int i) {
        this.action = i;
        this.owner = periodFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (action) {
            case 0: {
                int i = PeriodFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(this.owner, "this$0");
                // The binding is fetched on each focus change, so focus events must not arrive
                // before the fragment's binding exists; GONE also releases the view's layout
                // space.
                if (z) {
                    this.owner.getBinding().editActionsView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.owner.getBinding().editActionsView.setVisibility(View.GONE);
                    return;
                }
            }
            default: {
                int i2 = PeriodFragment.INITIAL_VALUE;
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
