// Stands in for the Flic 2 library's manager (not served): keeps the paired buttons; a scan never finds a Bluetooth device here.
package io.selrera.flic2libandroid;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class Flic2Manager {
    public static final int RESULT_FAILED_NO_NEW_BUTTONS_FOUND = 1;

    private static Flic2Manager instance;
    private final Handler handler;
    private final List<Flic2Button> buttons = new ArrayList<>();
    private Flic2ScanCallback scanCallback;

    private Flic2Manager(Handler handler) {
        this.handler = handler;
    }

    public static synchronized Flic2Manager initAndGetInstance(Context context, Handler handler) {
        if (instance == null) {
            // This stub ignores the context, which the library needs to reach Bluetooth.
            instance = new Flic2Manager(handler);
        }
        return instance;
    }

    public Flic2Button[] getButtons() {
        return buttons.toArray(new Flic2Button[0]);
    }

    public void forgetButton(Flic2Button button) {
        button.disconnectOrAbortPendingConnection();
        buttons.remove(button);
        for (Flic2ButtonListener l : new ArrayList<>(button.listeners)) {
            l.onUnpaired(button);
        }
    }

    // Reports, on the manager's handler, that no new button was found.
    public void startScan(Flic2ScanCallback callback) {
        scanCallback = callback;
        handler.post(() -> {
            if (scanCallback == callback) {
                scanCallback = null;
                callback.onComplete(RESULT_FAILED_NO_NEW_BUTTONS_FOUND, 0, null);
            }
        });
    }

    public void stopScan() {
        scanCallback = null;
    }
}
