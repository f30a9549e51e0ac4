package app.bluetooth;

/**
 * Holds what a callback of several screens needs; the kind picks the case. Kind 23: the button
 * manager whose listeners BluetoothStateReceiver tells about Bluetooth state changes.
 */
public final class BluetoothHolder {
    public final Object manager;
    public final int kind;

    public BluetoothHolder(Object manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }
}
