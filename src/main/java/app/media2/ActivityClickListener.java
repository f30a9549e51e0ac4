/*
 * Routes taps from several views of the recording activity to one listener class, choosing the
 * action by the index fixed at construction. Indices 0 to 3 each call a single activity method or
 * open the upload queue drawer. Any other index toggles the side panel: it either slides the panel
 * out or asks the activity to show it.
 */
package app.media2;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.upload.UploadQueueDrawer;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * Every value outside 0 to 3 falls through to the side panel toggle.
     */
    public final int index;
    public final VideoRecordActivity target;

    public ActivityClickListener(VideoRecordActivity target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        VideoRecordActivity target = this.target;
        switch (this.index) {
            case 0:
                target.requestCameraPermissions();
                return;
            case 1:
                new UploadQueueDrawer().attach(target, null);
                return;
            case 2:
                target.showUpload(null);
                return;
            case 3:
                target.showTopControls(false, false);
                return;
            default:
                // The flag is cleared at once rather than in the end action, so a second tap
                // during the 300 ms slide already goes to showSidePanel.
                if (target.sidePanelVisible) {
                    // Slide the side panel out of view
                    int width = target.getBinding().sidePanel.getLayoutParams().width;
                    ViewPropertyAnimator animator = target.getBinding().sidePanel.animate();
                    // Translating by the negative layout width moves the panel left by its own
                    // width, so a 250 px panel ends at -250.
                    float offset = -(float) width;
                    animator.translationX(offset).alpha(0.0F).setDuration(300L).start();
                    target.getBinding().sidePanelScrim.animate().alpha(0.0F).setDuration(300L).start();
                    target.getBinding().sidePanelTab.animate().translationX(offset).alpha(0.2F)
                            .withEndAction(new DeferredAction(target, 3)).setDuration(300L).start();
                    target.sidePanelVisible = false;
                } else {
                    target.showSidePanel();
                }
                return;
        }
    }
}
