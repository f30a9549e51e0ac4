// Stands in for the Flic 1 library's BLE scanner types (not served): what a scan result carries and what a scan callback hears; no scan ever finds a device here.
package io.selrera.poiclib;

import android.util.Pair;

import java.util.ArrayList;
import java.util.UUID;

public final class BleScanner {
    public static final class Result {
        private final String address;
        private final String name;

        public Result(String address, String name) {
            this.address = address;
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public String getName() {
            return name;
        }
    }

    public abstract static class Callback {
        public abstract boolean onScanFailed();

        public abstract void onScanResult(Result result, int rssi, String deviceName, ArrayList<Pair<UUID, byte[]>> serviceData, ArrayList<Pair<Short, byte[]>> manufacturerData);
    }
}
