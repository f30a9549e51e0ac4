/*
 * Filters BLE scan results down to buttons and passes them to the manager's listeners. A result
 * must meet the signal threshold and have a name of at least eight characters: f or F followed by
 * three digits. Its reported address must match one rebuilt from the name and any scan response
 * data. statesByAddress keeps the last pressed flag and ownership state per address, so unchanged
 * results are dropped. Owned buttons are posted to the main handler as discoveries; for states
 * that need a range sync, sync callbacks are installed that check the state again and report the
 * button afterwards.
 */
package io.selrera.poiclib;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

final class ScanListener extends BleScanner.Callback {
    final FlicManager manager;
    /**
     * Holds the last (pressed, state) pair per address; an entry is replaced only when one of the
     * values changes, and entries are never removed here.
     */
    HashMap<String, Pair<Boolean, Integer>> statesByAddress = new HashMap<String, Pair<Boolean, Integer>>();
    public ScanListener(FlicManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onScanFailed() {
        return FlicManager.getEventListener(manager).onStartScanFailed();
    }

    @Override
    public void onScanResult(final BleScanner.Result result, final int rssi, String deviceName, ArrayList<Pair<UUID, byte[]>> serviceData, ArrayList<Pair<Short, byte[]>> manufacturerData) {
        // A minimum signal strength of 0 turns the threshold off.
        if (rssi < FlicManager.getMinSignalStrength(manager) && FlicManager.getMinSignalStrength(manager) != 0) return;

        if (deviceName == null) {
            // Falls back to the device's own name when the advertisement carries none.
            deviceName = result.getName();
        }
        // Eight characters are needed: the letter, three revision digits and four characters that
        // encode the address suffix.
        if (deviceName == null || deviceName.length() < 8) return;
        if (Character.toLowerCase(deviceName.charAt(0)) != 'f' || !Utils.isDigit(deviceName.charAt(1)) || !Utils.isDigit(deviceName.charAt(2)) || !Utils.isDigit(deviceName.charAt(3))) return;

        // Service data of 13 bytes or manufacturer data of 16 bytes under id 783, each starting
        // with 0, is parsed; if both are present the manufacturer entry wins because it is read
        // last.
        CellAnimationListener scanResponse = null;
        for (Pair<UUID, byte[]> data : serviceData) {
            if (data.first.equals(FlicManager.getFlicServiceUuid())) {
                if (data.second.length == 13 && data.second[0] == 0) {
                    scanResponse = new CellAnimationListener(data.second);
                }
            }
        }
        for (Pair<Short, byte[]> data : manufacturerData) {
            if (data.first == 783) {
                if (data.second.length == 16 && data.second[0] == 0) {
                    scanResponse = new CellAnimationListener(data.second);
                }
            }
        }

        // Scan responses with a version above 2 are ignored entirely.
        if (scanResponse != null && scanResponse.version > 2) {
            return;
        }

        // Example: a name starting F012 gives 0 * 100 + 1 * 10 + 2 = 12.
        final int revision = 100 * (deviceName.charAt(1) - '0') + 10 * (deviceName.charAt(2) - '0') + deviceName.charAt(3) - '0';

        final String bdAddrSuffix = Utils.decodeBdAddrSuffix(deviceName.substring(4, 8));

        if (bdAddrSuffix == null) return;

        // From revision 12 on, a scan response is required.
        if (revision >= 12 && scanResponse == null) {
            FlicManager.LOG.error("Missing scan response data for Flic!");
            return;
        }

        // Without an address prefix in the scan response, this fixed default prefix is used.
        String bdAddrPrefix = "80:E4:DA";
        if (scanResponse != null && scanResponse.addressPrefix != null) {
            String macAddress = Utils.toHex(scanResponse.addressPrefix);
            // The three hex byte pairs are reversed, so hex 112233 becomes 33:22:11.
            bdAddrPrefix = macAddress.substring(4, 6) + ":" + macAddress.substring(2, 4) + ":" + macAddress.substring(0, 2);
        }
        String bdAddr = bdAddrPrefix + ":" + bdAddrSuffix;

        // String equality is case-sensitive, so the hex digits must also match in case.
        if (!result.getAddress().equals(bdAddr)) {
            FlicManager.LOG.error("Corrupt advertisement! Got address " + result.getAddress() + " but should be " + bdAddr);
            return;
        }

        Pair<Boolean, Integer> ownership;
        boolean ev_press = false;
        ownership = statesByAddress.get(result.getAddress());

        // Only a lowercase first letter marks the button as pressed; an uppercase F passes the
        // name test but leaves pressed false.
        if (deviceName.charAt(0) == 'f') {
            ev_press = true;
        }
        final boolean pressed = ev_press;

        // 0: owned, 1 and 2: someone else's button, 2 and 3: address ranges must be synced first
        int state =  FlicManager.getSessionManager(manager).getButtonState(result.getAddress());
        // Drops the result when both the pressed flag and the state match the stored pair.
        if (ownership != null && ownership.first == pressed && ownership.second == state) return;

        statesByAddress.put(result.getAddress(), new Pair<Boolean, Integer>(pressed, state));

        // Timestamp for the 30-second limit applied when the sync ends.
        final long nanoTime = System.nanoTime();

        if (state == 2 || state == 3) {
            // Each result that needs a sync replaces any callbacks an earlier result left on the
            // session manager.
            FlicManager.getSessionManager(manager).onSyncDone = new Runnable() {
                @Override
                public void run() {
                    FlicManager.getBleHelper(manager).eventLog.log(result.getAddress(), "syncd", null);

                    if(!manager.isScanning()) return;

                    // Give up on results older than 30 seconds
                    if(System.nanoTime() - nanoTime >= 30000000000L) return;

                    Pair<Boolean, Integer> ownership = statesByAddress.get(result.getAddress());
                    // Skips if a later result has already moved this address out of states 2 and
                    // 3.
                    if (!(ownership.second == 2 || ownership.second == 3)) return;

                    int state = FlicManager.getSessionManager(manager).getButtonState(result.getAddress());

                    // After the sync, state 0 is discovered; from revision 12 on, state 2 reports
                    // an unknown button with false and state 1 with true.
                    if (state == 0) {
                        FlicManager.getBleHelper(manager).eventLog.log(result.getAddress(), "now owned", null);
                        postDiscover(result, rssi, pressed, revision);
                    } else if (state == 2 && revision >= 12) {
                        FlicManager.getEventListener(manager).onFoundUnknownButton(result.getAddress(), false);
                    } else if (state == 1 && revision >= 12) {
                        FlicManager.getEventListener(manager).onFoundUnknownButton(result.getAddress(), true);
                    }
                }
            };
            FlicManager.getSessionManager(manager).onSyncFailed = new Runnable() {
                @Override
                public void run() {
                    if(!manager.isScanning()) return;
                    if (manager.fallbackListener != null) {
                        manager.fallbackListener.onBdAddrRangeSyncFailed();
                    }
                    if (FlicManager.getEventListener(manager) != null) {
                        FlicManager.getEventListener(manager).onBdAddrRangeSyncFailed();
                    }
                }
            };
            FlicManager.getBleHelper(manager).eventLog.log(result.getAddress(), "syncing", null);
            // If the sync cannot start, a button from revision 12 on in state 2 is reported as
            // unknown at once.
            if (!FlicManager.getSessionManager(manager).startSync() && state == 2 && revision >= 12) {
                FlicManager.getEventListener(manager).onFoundUnknownButton(result.getAddress(), false);
            }
        }

        // States 2 and 3 match neither branch here, so their only follow-up comes from the sync
        // callbacks.
        if (state == 0) {
            FlicManager.getBleHelper(manager).eventLog.log(result.getAddress(), "owned", null);
            postDiscover(result, rssi, pressed, revision);
        } else if (state == 1 && revision >= 12) {
            FlicManager.getEventListener(manager).onFoundUnknownButton(result.getAddress(), true);
        }
    }

    /**
     * The request is sent even after scanning has stopped, but the listeners are told only while
     * scanning continues.
     */
    public void postDiscover(final BleScanner.Result result, final int rssi, final boolean pressed, final int revision) {
        manager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                manager.sendRequest(new OptionsListener(FlicManager.getClientInfo(), FlicManager.getVersionRequest(), new OptionsListener.Data(result.getAddress(), revision, rssi, pressed)));
                if (!manager.isScanning()) {
                    return;
                }
                if (manager.fallbackListener != null) {
                    manager.fallbackListener.onDiscover(result.getAddress(), rssi, pressed, revision);
                }
                if (FlicManager.getEventListener(manager) != null) {
                    FlicManager.getEventListener(manager).onDiscover(result.getAddress(), rssi, pressed, revision);
                }
            }
        });
    }
}
