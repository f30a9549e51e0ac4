package app.upload;

import android.util.Log;

import app.button.ButtonManager;
import app.button.Flic2ButtonDevice;
import app.button.Flic2ButtonProvider;

import io.selrera.flic2libandroid.Flic2Button;
import io.selrera.flic2libandroid.Flic2ScanCallback;

/**
 * Callbacks of several tasks; the kind picks the case. Kind 25: the Flic 2 scan of a
 * Flic2ButtonProvider.
 */
public final class UploadCallback implements Flic2ScanCallback {
    public final Object owner;
    public final int kind;

    public UploadCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onDiscoveredAlreadyPairedButton(Flic2Button button) {
        Log.i("Flic2ButtonProvider", "Found an already paired button " + button.getUuid());
    }

    @Override
    public final void onDiscovered(String bdAddr) {
        Log.i("Flic2ButtonProvider", "Found button " + bdAddr + ", connecting");
    }

    @Override
    public final void onConnected() {
        Log.i("Flic2ButtonProvider", "Connected, pairing");
    }

    // The scan is over: a paired button becomes a device of the provider and of its manager.
    @Override
    public final void onComplete(int result, int subCode, Flic2Button button) {
        Flic2ButtonProvider provider = (Flic2ButtonProvider) owner;
        provider.scanning = false;
        if (button == null) {
            Log.i("Flic2ButtonProvider", "Scan ended without a new button, result " + result + "/" + subCode);
            return;
        }
        Flic2ButtonDevice device = new Flic2ButtonDevice(provider, button);
        provider.buttons.put(button.getUuid(), device);
        ButtonManager manager = (ButtonManager) provider.listener;
        if (manager != null) {
            manager.addDevice(device);
            manager.refreshDevices();
        }
    }
}
