/*
 * Fills one of the binding dialog's encoder lists from a reply and then moves the fetch on. The
 * list is rebuilt under the controller's lock, the same lock that toggles and the dialog buttons
 * take, so they never see a half-filled list. Each row's checked flag comes from comparing the
 * encoder's assignment field with the target's key, and the next step runs after the lock is
 * released.
 */
package app.core;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reply to an encoder list request of the binding dialog: kind 1 fills the personal list (GET
 * /encoders), kind 0 the organization list (GET /companies/{key}/encoders). An encoder counts as
 * bound when its assignment field (the controller's placeKey, e.g. "assignedEventKey") holds the
 * target's key. The next step of the fetch runs afterwards.
 */
public final class OptionsListener implements Response.Listener {
    public final EncoderDialogController controller;
    public final FetchAction next;
    public final int kind;

    public OptionsListener(EncoderDialogController controller, FetchAction next, int kind) {
        this.controller = controller;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Object response) {
        EncoderDialogController controller = this.controller;
        // A reply that is not a JSONObject, or one with no "encoders" array, empties the list
        // instead of failing.
        JSONArray list = response instanceof JSONObject ? ((JSONObject) response).optJSONArray("encoders") : null;
        Object targetKey = controller.target.getField("key");
        synchronized (controller) {
            ArrayList items = this.kind == 1 ? controller.encoders : controller.pendingEncoders;
            // Clearing first makes a refetch replace the rows instead of adding to them.
            items.clear();
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject encoder = list.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (encoder == null) {
                    continue;
                }
                String key = encoder.optString("key", null);
                String assigned = controller.placeKey != null ? encoder.optString(controller.placeKey, null) : null;
                // Example: with placeKey "assignedEventKey" and a target key of "ev9", an encoder
                // whose field holds "ev9" is bound; a missing field, or no placeKey, leaves the
                // encoder unbound.
                boolean bound = assigned != null && assigned.equals(targetKey);
                items.add(new EncoderItem(controller, key, encoder.optString("name", null), bound));
            }
        }
        this.next.invoke();
    }
}
