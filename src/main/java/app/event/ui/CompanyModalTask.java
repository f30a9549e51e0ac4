/*
 * Runnable that applies one of three steps to a CompanyModalActivity, chosen by the action code.
 * Code 0 shows the placeholder and hides the background. Code 1 closes the activity with no exit
 * transition. Any other code reveals the background and animates the modal to full opacity and
 * scale.
 */
package app.event.ui;

import com.lanvalio.event.CompanyModalActivity;

import u8.Intrinsics;

public final class CompanyModalTask implements Runnable {
    public final int action;
    public final CompanyModalActivity activity;

    public CompanyModalTask(CompanyModalActivity target, int a) {
        action = a;
        activity = target;
    }

    @Override
    public final void run() {
        int currentAction = action;
        CompanyModalActivity modal = activity;

        // The action is fixed at construction, so each instance always performs the same step.
        switch(currentAction) {
            case 0: {
                int defaultValue = CompanyModalActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(modal, "this$0");
                modal.getBinding().placeholderView.setAlpha(1.0f);
                modal.getBinding().backgroundView.setAlpha(0.0f);
                break;
            }
            case 1: {
                int defaultValue = CompanyModalActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(modal, "this$0");
                modal.finish();
                // Passing 0 for both animations turns off the window transition, so the modal
                // disappears instantly after finish().
                modal.overridePendingTransition(0, 0);
                break;
            }
            // Every code other than 0 and 1 lands here. Alpha and the X and Y scale each animate
            // toward 1.0 over 100 ms.
            default:
                Intrinsics.checkNotNullParameter(modal, "this$0");
                modal.getBinding().placeholderView.setAlpha(0.0f);
                modal.getBinding().backgroundView.setAlpha(1.0f);
                modal.getBinding().modalView.animate().alpha(1.0f).setDuration(100);
                modal.getBinding().modalView.animate().scaleX(1.0f).setDuration(100);
                modal.getBinding().modalView.animate().scaleY(1.0f).setDuration(100);
        }
    }
}
