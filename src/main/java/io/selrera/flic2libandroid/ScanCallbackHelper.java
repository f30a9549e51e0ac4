/*
 * Static hook that accepts a Flic2ScanCallback and does nothing with it.
 */
package io.selrera.flic2libandroid;

public abstract class ScanCallbackHelper {
    public static void discardScanCallback(Flic2ScanCallback callback) {
    }
}
