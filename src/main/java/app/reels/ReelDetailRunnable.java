/*
 * Runs deferred UI updates on the reel detail screen, chosen by kind. Kind 0 spins the wait view
 * while the animating flag is set, and kind 1 finishes loading. Kind 2 and any kind above 3
 * refresh both the footer and download buttons, while kind 3 refreshes only the download button.
 */
package app.reels;

import u8.Intrinsics;

import com.lanvalio.reels.ReelDetailActivity;

public final class ReelDetailRunnable implements Runnable {

    public final int kind;
    public final ReelDetailActivity activity;

    public ReelDetailRunnable(ReelDetailActivity reelDetailActivity, int i) {
        this.kind = i;
        this.activity = reelDetailActivity;
    }

    @Override
    public final void run() {
        int i = ReelDetailActivity.ZERO;
        ReelDetailActivity reelDetailActivity = this.activity;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                // When animating is false, this run does nothing beyond the parameter check.
                if (reelDetailActivity.animating) {
                    reelDetailActivity.spinWaitView();
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                // The footer is updated and every row is rebound before the wait view is hidden.
                // startPostponedEnterTransition comes last, so a postponed enter transition starts
                // only once the loaded content is in place.
                reelDetailActivity.updateFooterButtons();
                reelDetailActivity.getAdapter().notifyDataSetChanged();
                reelDetailActivity.hideWaitView();
                reelDetailActivity.startPostponedEnterTransition();
                return;
            case 2:
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                reelDetailActivity.updateFooterButtons();
                reelDetailActivity.updateDownloadButton();
                return;
            case 3:
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                reelDetailActivity.updateDownloadButton();
                return;
            default:
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                reelDetailActivity.updateFooterButtons();
                reelDetailActivity.updateDownloadButton();
                return;
        }
    }
}
