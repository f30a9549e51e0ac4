// Stands in for the Flic 1 library's manager listener (not served): scan and Bluetooth events.
package io.selrera.poiclib;

public interface FlicManagerListener {
    void onDiscover(String address, int rssi, boolean isPrivateMode, int revision);

    boolean onStartScanFailed();

    void onBdAddrRangeSyncFailed();

    void onBluetoothStateChange(int state);

    void onFoundUnknownButton(String address, boolean privateMode);
}
