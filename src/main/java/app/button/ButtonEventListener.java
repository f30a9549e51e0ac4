/*
 * Callbacks that ButtonManager and the device classes fire on each registered listener; only
 * onButtonSingleOrDoubleClickOrHold and onError receive arguments.
 */
package app.button;

public interface ButtonEventListener {
    void onButtonClickOrHold();

    void onButtonSingleOrDoubleClickOrHold(ButtonDevice device, boolean wasRequested);

    void onButtonSingleOrDoubleClick();

    void onButtonUpOrDown();

    void onConnect();

    void onConnectionFailed();

    void onDevicesChanged();

    void onDisconnect();

    void onError(ButtonError buttonError);

    void onReady();

    void onScanChanged();
}
