/*
 * A layout listener with two uses picked by id. Id 0 runs once on the record screen: it
 * unregisters itself, sizes the side panel to a share of the laid-out view's width, widens the
 * container to hold the panel plus its handle, and shifts both left by the panel width. Any other
 * id only removes itself from a BatteryIndicatorView.
 */
package app.media2;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lanvalio.support.BatteryIndicatorView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final KeyEvent.Callback callback;
    public final int id;

    public LayoutChangeListener(KeyEvent.Callback callback, int id) {
        this.id = id;
        this.callback = callback;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int id = this.id;
        KeyEvent.Callback callback = this.callback;
        switch (id) {
            case 0:
                VideoRecordActivity videoRecordActivity = (VideoRecordActivity) callback;
                videoRecordActivity.findViewById(16908290).removeOnLayoutChangeListener(this);
                ViewGroup.LayoutParams layoutParams = videoRecordActivity.getBinding().sidePanel.getLayoutParams();
                // For example, a 1080-pixel view and panelWidthRatio 0.3 give a 324-pixel panel; a
                // null view gives 0.
                layoutParams.width = (int) ((v != null ? v.getWidth() : 0) * videoRecordActivity.panelWidthRatio);
                ViewGroup.LayoutParams layoutParams2 = videoRecordActivity.getBinding().panelHandle.getLayoutParams();
                videoRecordActivity.getBinding().panelContainer.getLayoutParams().width = layoutParams.width + layoutParams2.width;
                // Shifting by the panel width leaves only the handle part of the container on
                // screen.
                videoRecordActivity.getBinding().sidePanel.setTranslationX(-layoutParams.width);
                videoRecordActivity.getBinding().panelContainer.setTranslationX(-layoutParams.width);
                return;
            default:
                ((BatteryIndicatorView) callback).removeOnLayoutChangeListener(this);
                return;
        }
    }
}
