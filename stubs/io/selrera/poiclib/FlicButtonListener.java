// Stands in for the Flic 1 library's button listener (not served): what a button reports.
package io.selrera.poiclib;

public interface FlicButtonListener {
    void onGotRevision(FlicButton button, int revision);

    void onBootCounterUpdated(FlicButton button, int counter, int longTermCounter);

    void onReadRemoteRssi(FlicButton button, int rssi, int statusCode);

    void onConnect(FlicButton button);

    void onDisconnect(FlicButton button, int reason, boolean wasReady);

    void onConnectionFailed(FlicButton button, int errorCode);

    void onReady(FlicButton button);

    void onButtonClickOrHold(FlicButton button, boolean wasQueued, int timeDiff, boolean wasSingleClick, boolean wasDoubleClick);

    void onButtonSingleOrDoubleClick(FlicButton button, boolean wasQueued, int timeDiff, boolean wasSingleClick, boolean wasDoubleClick);

    void onButtonSingleOrDoubleClickOrHold(FlicButton button, boolean wasQueued, int timeDiff, boolean wasSingleClick, boolean wasDoubleClick, boolean wasHold);

    void onButtonUpOrDown(FlicButton button, boolean wasQueued, int timeDiff, boolean wasUp, boolean wasDown);
}
