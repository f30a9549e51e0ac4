/*
 * Reacts to the Bluetooth adapter state broadcast by calling onScanChanged on every listener of
 * the holder's button manager; it relies on controller being set and does nothing while it is
 * null.
 */
package app.ui2;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.bluetooth.BluetoothHolder;
import app.button.ButtonEventListener;
import app.button.ButtonManager;

import java.util.ArrayList;

// Listens for Bluetooth on/off changes and notifies the button listeners
public final class BluetoothStateReceiver extends BroadcastReceiver {
    // Holder of the button manager whose listeners get notified
    public BluetoothHolder controller;

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            adapter.getState();
            // Read once into a local so the null check and the loop see the same holder.
            BluetoothHolder controller = this.controller;
            if (controller != null) {
                for (ButtonEventListener listener : (ArrayList<ButtonEventListener>) ((ButtonManager) controller.manager).listeners) {
                    listener.onScanChanged();
                }
            }
        }
    }
}
