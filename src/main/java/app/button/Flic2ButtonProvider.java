/*
 * ButtonProvider backed by the Flic2Manager singleton. The constructor wraps each button the
 * manager already knows in a Flic2ButtonDevice keyed by UUID, which ButtonManager.addProvider
 * later takes through getDevices. Scanning is guarded by runtime permission checks and a local
 * scanning flag, and forgetting a button removes it from the library, this map and the manager.
 */
package app.button;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import app.upload.UploadCallback;

import io.selrera.flic2libandroid.Flic2Button;
import io.selrera.flic2libandroid.Flic2Manager;

import java.util.ArrayList;
import java.util.HashMap;

public final class Flic2ButtonProvider implements ButtonProvider {
	public ButtonManagerListener listener;
	public final HashMap buttons = new HashMap();
	public final Context context;
	public final Flic2Manager manager;
	public boolean scanning;
	
	public Flic2ButtonProvider(Context context) {
		scanning = false;
		this.context = context;
		// new Handler() binds to the calling thread's looper, so this constructor must run on a
		// thread that has one, such as the main thread.
		manager = Flic2Manager.initAndGetInstance(context, new Handler());
        Flic2Button[] flic2Buttons = manager.getButtons();
        for (Flic2Button button : flic2Buttons) {
            buttons.put(button.getUuid(), new Flic2ButtonDevice(this, button));
        }
	}

	@Override
	public void setListener(ButtonManagerListener manager) {
		listener = manager;
	}

	@Override
	public synchronized void forgetDevice(ButtonDevice s_device) {
		Flic2ButtonDevice device = (Flic2ButtonDevice) s_device;
		manager.forgetButton(device.button);
		// The map is keyed by UUID, so the removal uses the button's UUID.
		buttons.remove(device.button.getUuid());
		ButtonManagerListener listener = this.listener;
		if (listener != null) {
			((ButtonManager) listener).removeDevice(device);
		}

	}

	@Override
	public boolean isScanning() {
		return scanning;
	}

	@Override
	public ArrayList getDevices() {
		// A fresh list each call, so callers can iterate or change it without touching the map.
		return new ArrayList(buttons.values());
	}

	@Override
	public void startScan() {
		// API 31 and up needs both BLUETOOTH_SCAN and BLUETOOTH_CONNECT; older releases need
		// ACCESS_FINE_LOCATION. A missing permission logs and returns with scanning still false,
		// so a later call can retry.
		if (Build.VERSION.SDK_INT >= 31) {
			if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
				Log.e("Flic2ButtonProvider", "Missing BLUETOOTH_SCAN or BLUETOOTH_CONNECT authorization");
				return;
			}
		}
		else if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			Log.e("Flic2ButtonProvider", "Missing ACCESS_FINE_LOCATION authorization");
			return;
		}
		if (scanning) return;
		scanning = true;
		Log.i("Flic2ButtonProvider", "Starting scan");
		UploadCallback callback = new UploadCallback(this, 25);
		manager.startScan(callback);
	}
	 
	@Override
	public void stopScan() {
		if (!scanning) return;
		scanning = false;
		Log.i("Flic2ButtonProvider", "Stopping scan");
		manager.stopScan();
	}
}
