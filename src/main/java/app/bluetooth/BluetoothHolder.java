/*
 * Carries a caller-chosen object and an int kind for several callbacks, and acts as a Volley error
 * listener. The fields are set once in the constructor. manager is typed as Object, so code
 * reading it must cast according to kind.
 */
package app.bluetooth;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Holds what a callback of several screens needs; the kind picks the case. Kind 23: the button
 * manager whose listeners BluetoothStateReceiver tells about Bluetooth state changes. Kind 24:
 * the error listener of a circle invite link reset (manager = the InviteLinkResetListener).
 * Kind 28: the screen hosting a CameraOptionsDialog.
 */
public final class BluetoothHolder implements Response.ErrorListener {
    public final Object manager;
    public final int kind;

    /**
     * Stores both values unchecked. No kind is validated, and manager may be null.
     */
    public BluetoothHolder(Object manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    /** Kind 24: the reset failed; the link was already cleared on screen, so it is only logged. */
    @Override
    public final void onErrorResponse(VolleyError error) {
        // Neither kind nor manager is read, so every holder used as an error listener writes this
        // same log line. Passing error as the throwable puts its stack trace in the log.
        Log.e("CirclesApp", "Failed to reset the invite link", error);
    }
}
