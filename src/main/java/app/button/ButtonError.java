/*
 * Provider failures reported to ButtonManager.onProviderError and passed on to listeners.
 */
package app.button;

public enum ButtonError {
    blueToothAddressRangeSyncFailed,
    startScanFailed
}
