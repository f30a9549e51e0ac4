/*
 * Source of button devices for ButtonManager: scan control, forgetting a device and the current
 * device list.
 */
package app.button;

import java.util.ArrayList;

public interface ButtonProvider {
	void setListener(ButtonManagerListener manager);
	void startScan();
	void stopScan();
	void forgetDevice(ButtonDevice button);
	boolean isScanning();
	ArrayList getDevices();
}
