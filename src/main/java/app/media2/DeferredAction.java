package app.media2;

/**
 * Work for the recorder screen that the streamers, timers and button callbacks post to its main
 * thread; the kind picks the case. 14 and 18: the live stream's connection failed or closed. 16:
 * the SRT connection is up. 17: the bandwidth is too low for the stream. 20: the stream request
 * was answered. 22: a highlight button was pressed. 23: the periodic refresh of the record button.
 * 3: the side panel has slid out, so its scrim leaves the screen. 8: a click was answered.
 */
public final class DeferredAction implements Runnable {
    public final VideoRecordActivity activity;
    public final int kind;

    public DeferredAction(VideoRecordActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        VideoRecordActivity activity = this.activity;
        switch (this.kind) {
            case 14:
            case 18:
                activity.onLiveStreamLost();
                return;
            case 17:
                activity.getBinding().errorLabel.setText(com.lanvalio.android.R.string.connection_error);
                activity.getBinding().errorLabel.setVisibility(android.view.View.VISIBLE);
                return;
            case 3:
                activity.getBinding().sidePanelScrim.setVisibility(android.view.View.GONE);
                return;
            case 8:
                activity.updateRecordButton();
                return;
            case 22:
                activity.recordClick(true);
                return;
            case 23:
                activity.updateRecordButton();
                return;
            default:
                activity.onLiveStreamConnected();
                return;
        }
    }
}
