/*
 * ButtonProvider over the FlicManager singleton, also registered as its FlicManagerListener. The
 * constructor initialises the manager, registers itself and wraps each known button keyed by UUID;
 * onDiscover adds buttons found while scanning and hands them to the ButtonManager, and scan
 * failures come back as ButtonError reports. Scan state is not stored here but read from the
 * manager.
 */
package app.button;

import android.content.Context;
import android.util.Log;

import io.selrera.poiclib.FlicButton;
import io.selrera.poiclib.FlicManager;
import io.selrera.poiclib.FlicManagerListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class FlicButtonProvider implements ButtonProvider, FlicManagerListener {
	public ButtonManagerListener listener;
	public final HashMap buttons = new HashMap();
	public final FlicManager manager;
	
	public FlicButtonProvider(Context context) {
		FlicManager.init(context, "YOUR_FLIC_APP_ID", "YOUR_FLIC_APP_SECRET");
		manager = FlicManager.getManager();
		manager.setEventListener(this);
        java.util.List<FlicButton> flicButtons = manager.getKnownButtons();
        for (FlicButton button : flicButtons) {
            buttons.put(button.getButtonUuid(), new FlicButtonDevice(this, button));
        }
	}

	@Override
	public void setListener(ButtonManagerListener manager) {
		listener = manager;
	}

	@Override
	public synchronized void forgetDevice(ButtonDevice s_device) {
		FlicButtonDevice device = (FlicButtonDevice) s_device;
		manager.forgetButton(device.button);
		// The map is keyed by button UUID.
		buttons.remove(device.button.getButtonUuid());
		ButtonManagerListener listener = this.listener;
		if (listener != null) {
			((ButtonManager) listener).removeDevice(device);
		}

	}

	@Override
	public boolean isScanning() {
		return manager.isScanning();
	}

	@Override
	public ArrayList getDevices() {
		return new ArrayList(buttons.values());
	}

	@Override
	public void startScan() {
		manager.startScan();
	}
	 
	@Override
	public void stopScan() {
		manager.stopScan();
	}
	 
	@Override
	public synchronized void onDiscover(final String address, final int rwf, final boolean rw, final int kc) {
		// Only addresses the manager resolves to a FlicButton are added; a null lookup drops the
		// discovery.
		final FlicButton button = manager.getButtonByBdAddr(address);
		if (button != null) {
			final FlicButtonDevice device = new FlicButtonDevice(this, button);
			// A repeat discovery of the same button replaces the earlier wrapper under its UUID
			// here, and addDevice replaces it under its address.
			buttons.put(button.getButtonUuid(), device);
			ButtonManagerListener listener = this.listener;
			if (listener != null) {
				ButtonManager manager = (ButtonManager) listener;
				manager.addDevice(device);
				// addDevice does not rebuild the sorted list, so refreshDevices is called to
				// update it and notify listeners.
				manager.refreshDevices();
			}
		}
	 }
	 
	@Override
	public boolean onStartScanFailed() {
		ButtonManagerListener listener = this.listener;
		// The ButtonManager recomputes its scan flag from all providers before notifying
		// listeners.
		if (listener != null) ((ButtonManager) listener).onProviderError(this, ButtonError.startScanFailed);
		return false;
	 }
	 
	@Override
	public void onBdAddrRangeSyncFailed() {
		ButtonManagerListener listener = this.listener;
		if (listener != null) ((ButtonManager) listener).onProviderError(this, ButtonError.blueToothAddressRangeSyncFailed);
	}

	@Override
	public void onBluetoothStateChange(final int i) {}

	@Override
	public void onFoundUnknownButton(final String addr, final boolean unused) {
		Log.d("Kestrel", "Found unknown button " + addr);
	}
}
