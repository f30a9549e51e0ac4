// Stands in for the Flic 1 library's listener adapter (not served): hears every manager event and acts on none.
package io.selrera.poiclib;

public class FlicManagerAdapter implements FlicManagerListener {
    @Override
    public void onDiscover(String address, int rssi, boolean isPrivateMode, int revision) {
        FlicManager.LOG.debug("discovered " + address);
    }

    @Override
    public boolean onStartScanFailed() {
        return false;
    }

    @Override
    public void onBdAddrRangeSyncFailed() {
        FlicManager.LOG.debug("address range sync failed");
    }

    @Override
    public void onBluetoothStateChange(int state) {
        FlicManager.LOG.debug("bluetooth state " + state);
    }

    @Override
    public void onFoundUnknownButton(String address, boolean privateMode) {
        FlicManager.LOG.debug("unknown button " + address);
    }
}
