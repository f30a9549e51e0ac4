/*
 * Three zero-argument actions on a ScoreController, picked by index. Index 0 runs evaluation().
 * Index 1 takes one entry from pendingEvents and, when entries remain, republishes the list and
 * posts the taken entry's key to the server. Any other index unwatches and clears the moment, then
 * calls onDone.
 */
package animation.offset;

import java.util.ArrayList;
import java.util.Map;

import app.billing.AppState;
import app.billing.Moment;
import app.upload.EmptyCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import v7.ScoreController;

import v8.q_2;
import v8.s_2;

public final class ScoreSubmitter extends kotlin.jvm.internal.Lambda implements Function0 {
    public final int index;
    public final ScoreController controller;

    public ScoreSubmitter(ScoreController scoreController, int i) {
        super(0);
        this.index = i;
        this.controller = scoreController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String e;
        String key = null;
        int i = this.index;
        ScoreController scoreController = this.controller;
        switch (i) {
            case 0:
                scoreController.evaluation();
                break;
            case 1:
                ArrayList pendingEvents = scoreController.pendingEvents;
                // An empty list does nothing at all, not even evaluation().
                if (!pendingEvents.isEmpty()) {
                    Map map = (Map) q_2.k1(pendingEvents);
                    // The list is checked again after q_2.k1, so when that call leaves it empty,
                    // evaluation() runs and nothing is posted for the returned map.
                    if (pendingEvents.isEmpty()) {
                        scoreController.evaluation();
                    } else {
                        // pendingEventsState is updated before the key is examined, so it changes
                        // even when the map has no String key and no post is made.
                        scoreController.pendingEventsState.i(s_2.w1(pendingEvents));

                        // The taken entry's key gives its path on the server
                        Object obj = j9.a_2.A1("key", map);
                        if (obj instanceof String) {
                            key = (String) obj;
                        }
                        if (key != null) {
                            // The path is joined from "events/", eventId, "/score/" and key, in
                            // that order.
                            e = g0.j_2.D(new StringBuilder("events/"), scoreController.eventId, "/score/", key);
                            EmptyCallback callback = new EmptyCallback(10);
                            EmptyCallback errorCallback = new EmptyCallback(11);
                            AppState.getServer().post(e, callback, errorCallback);
                        }
                    }
                }
                break;
            default:
                Moment moment = scoreController.moment;
                if (moment != null) {
                    moment.unwatch();
                }
                // Because moment is cleared after unwatch, a second call skips unwatch but still
                // calls onDone.
                scoreController.moment = null;
                scoreController.onDone.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
