/*
 * Handles the binding dialog's OK and Cancel buttons through the shared EncoderDialogController.
 * Under the controller's lock, the same lock that EncoderItem.toggle and OptionsListener take, it
 * copies and clears the pending checked and unchecked maps. Cancel reverts those items' toggles.
 * OK sends one PATCH per changed encoder, counts the answers in pending and calls fetchEncoders
 * after the last one. When there is nothing to send, or no placeKey, only the count is refreshed.
 */
package app.core;

import android.content.DialogInterface;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;

import app.billing.AppState;

/**
 * Buttons of the encoder binding dialog. Kind 0 (OK) sends the changed assignments: each encoder
 * checked since loading gets the controller's assignment field (placeKey, e.g. "assignedEventKey")
 * set to the target's key, each one unchecked gets it cleared; once all are answered the lists
 * are fetched again. Kind 1 (Cancel) turns the toggles back to the loaded state.
 */
public final class EncoderDialogButtonListener implements DialogInterface.OnClickListener {
    public final EncoderDialogController controller;
    public final int kind;
    /**
     * The number of PATCH requests not yet answered; it is changed under this listener's lock in
     * answered.
     */
    public int pending;

    public EncoderDialogButtonListener(EncoderDialogController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EncoderDialogController controller = this.controller;
        ArrayList<EncoderItem> bound;
        ArrayList<EncoderItem> unbound;
        synchronized (controller) {
            // The maps are copied before clearing so the loops below work on a fixed snapshot
            // while new toggles start fresh maps.
            bound = new ArrayList<>((Collection<EncoderItem>) controller.checkedMap.values());
            unbound = new ArrayList<>((Collection<EncoderItem>) controller.uncheckedMap.values());
            controller.checkedMap.clear();
            controller.uncheckedMap.clear();
            // Cancel example: an item checked since loading goes back to unchecked, and one
            // unchecked goes back to checked, which restores the loaded state.
            if (this.kind == 1) {
                for (EncoderItem item : bound) {
                    item.checked = false;
                }
                for (EncoderItem item : unbound) {
                    item.checked = true;
                }
            }
        }
        // With no placeKey there is no field to write, so nothing is sent.
        if (this.kind == 1 || controller.placeKey == null) {
            controller.updateCount();
            return;
        }
        Object targetKey = controller.target.getField("key");
        // The full count is set before any request goes out, so pending can reach zero only after
        // every request has been answered.
        this.pending = bound.size() + unbound.size();
        try {
            for (EncoderItem item : bound) {
                send(item, new JSONObject().put(controller.placeKey, targetKey));
            }
            for (EncoderItem item : unbound) {
                // JSONObject.NULL sends an explicit JSON null to clear the field, where a Java
                // null would drop the key from the body.
                send(item, new JSONObject().put(controller.placeKey, JSONObject.NULL));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // No changed items means no requests and no refetch, so only the count is refreshed here.
        if (this.pending == 0) {
            controller.updateCount();
        }
    }

    /**
     * Success and failure both count as answered, so one failed PATCH still lets the refetch
     * happen.
     */
    private void send(EncoderItem item, JSONObject body) {
        AppState.getServer().patchJson("/encoders/" + item.key, body,
                response -> answered(),
                error -> {
                    Log.e("Lanvalio", "Failed to update encoder " + item.key, error);
                    answered();
                });
    }

    /**
     * Example: 2 bound and 1 unbound give pending 3, and the third answer brings it to 0 and
     * starts fetchEncoders.
     */
    private synchronized void answered() {
        this.pending--;
        if (this.pending == 0) {
            this.controller.fetchEncoders();
        }
    }
}
