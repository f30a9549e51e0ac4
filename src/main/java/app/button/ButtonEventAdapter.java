/*
 * Base class that fills ten of the eleven ButtonEventListener callbacks with empty bodies, so a
 * subclass only has to implement onButtonSingleOrDoubleClickOrHold.
 */
package app.button;

/**
 * The filled-in methods are final, so a subclass cannot react to connect, ready, error or
 * device-list events; a listener needing those must implement ButtonEventListener directly.
 */
public abstract class ButtonEventAdapter implements ButtonEventListener {
    @Override // app.button.ButtonEventListener
    public final void onButtonClickOrHold() {
    }

    @Override // app.button.ButtonEventListener
    public final void onButtonSingleOrDoubleClick() {
    }

    @Override // app.button.ButtonEventListener
    public final void onButtonUpOrDown() {
    }

    @Override // app.button.ButtonEventListener
    public final void onConnect() {
    }

    @Override // app.button.ButtonEventListener
    public final void onConnectionFailed() {
    }

    @Override // app.button.ButtonEventListener
    public final void onDevicesChanged() {
    }

    @Override // app.button.ButtonEventListener
    public final void onDisconnect() {
    }

    @Override // app.button.ButtonEventListener
    public final void onError(ButtonError error) {
    }

    @Override // app.button.ButtonEventListener
    public final void onReady() {
    }

    @Override // app.button.ButtonEventListener
    public final void onScanChanged() {
    }
}
