/*
 * Keeps one event's quick score in holder objects, sends it to the server and clears it. publish
 * reads scoreTarget, state and countTarget as Numbers and puts them into one JSON object.
 * evaluation resets the holders and the undo list and deletes the stored score. The source fields
 * are the target objects under other names, not copies.
 */
package v7;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.billing.AppState;
import app.billing.Moment;
import app.callback.MapBuilder;
import app.upload.EmptyCallback;

import kotlin.jvm.functions.Function0;

/**
 * State of the quick score card: the home score (score), the away score (count) and the period
 * (state) of one event, the score entries that undo steps back through, and the callback run when
 * the card closes. A negative score is unset and shows as a dash.
 */
public final class ScoreController {
    public final String eventId;
    public final Function0 onDone;
    public Moment moment;
    public q9.d1_2 job;
    // Set by the card's toggle; stepping the period forward then clears both scores.
    public boolean undoEnabled;
    /**
     * -1 marks an unset side, and publish sends it as it is, so an unset side is stored as -1.
     */
    public final t9.v_2 scoreTarget = new t9.v_2(Long.valueOf(-1L));
    public final t9.v_2 countTarget = new t9.v_2(Long.valueOf(-1L));
    public final t9.v_2 state = new t9.v_2(Long.valueOf(0L));
    // The values the steppers start from are the ones the targets hold.
    public final t9.v_2 scoreSource = scoreTarget;
    public final t9.v_2 countSource = countTarget;
    public final t9.v_2 pendingSource = state;
    public final ArrayList pendingEvents = new ArrayList();
    public final t9.v_2 pendingEventsState = new t9.v_2(new ArrayList());

    public ScoreController(String eventId, Function0 onDone) {
        this.eventId = eventId;
        this.onDone = onDone;
    }

    /**
     * Writes the current score to events/<id>/score, home as "left" and away as "right".
     */
    public final void publish() {
        JSONObject body = new JSONObject();
        try {
            // Each getValue result is cast to Number, so every holder must contain a Number or the
            // cast throws.
            body.put("left", ((Number) scoreTarget.getValue()).longValue());
            body.put("period", ((Number) state.getValue()).longValue());
            body.put("right", ((Number) countTarget.getValue()).longValue());
        } catch (JSONException e) {
            // JSONObject.put declares the checked JSONException, so it is rethrown unchecked here.
            throw new RuntimeException(e);
        }
        AppState.getServer().put(MapBuilder.concat("events/", eventId, "/score"), body, new EmptyCallback(12), new EmptyCallback(13));
    }

    /**
     * Clears the score: both sides unset, period 0, no entries left to undo, and the score
     * deleted on the server.
     */
    public final void evaluation() {
        scoreTarget.i(Long.valueOf(-1L));
        countTarget.i(Long.valueOf(-1L));
        state.i(Long.valueOf(0L));
        pendingEvents.clear();
        // The undo list is cleared in place, while its holder receives a new empty list rather
        // than that same object.
        pendingEventsState.i(new ArrayList());
        AppState.getServer().delete(MapBuilder.concat("events/", eventId, "/score"), new EmptyCallback(14), new EmptyCallback(15));
    }
}
