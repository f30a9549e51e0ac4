/*
 * Callback a ButtonProvider uses to report devices added or removed, to ask for a refresh of the
 * device list, and to report its errors with itself as the source.
 */
package app.button;

/**
 * What a provider tells the manager it was registered with: devices found or forgotten, and errors.
 */
public interface ButtonManagerListener {
	void addDevice(ButtonDevice device);

	void removeDevice(ButtonDevice device);

	void refreshDevices();

	void onProviderError(ButtonProvider provider, ButtonError error);
}
