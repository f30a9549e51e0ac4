// Stands in for the app's own server (not available): score entries, score streams and scoreboards.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.AppServer.Call;

/**
 * An event's score is kept as entries (scores/{event}/{entry}: left, right, period, scoreValue,
 * timeStamp), one a change; the newest is the event's "score" (Events/{key}/score), which the
 * screens watch. Undoing an entry puts the one before it back; a reset clears them all. A
 * company's scoreboards (scoreboards/{company}/{key}) are templates the player fills in.
 */
final class Scores {
    private final Store store;

    Scores(AppServer server) {
        this.store = server.store;
        server.route("PUT", "events/{}/score", this::keep);
        server.route("DELETE", "events/{}/score", call -> {
            String key = event(call);
            store.put("scores/" + key, null);
            store.put("Events/" + key + "/score", null);
            return Store.mapOf("eventKey", key);
        });
        server.route("DELETE", "events/{}/score/{}", this::undo);
        server.route("POST", "events/{}/score/{}", this::undo);
        server.route("GET", "score-streams/{}", call -> Store.mapOf("scoreStream",
                Store.mapOf("eventKey", call.segment(1), "entries", entries(call.segment(1)))));
        server.route("GET", "events/{}/scores", call -> {
            List<Map<String, Object>> scores = entries(call.segment(1));
            scores.sort(Comparator.comparingLong(entry -> (Long) entry.get("timeStamp")));
            return Store.mapOf("scores", scores);
        });
        server.route("GET", "companies/{}/scoreboards/{}", call ->
                store.require("scoreboards/" + call.segment(1) + "/" + call.segment(3), "Scoreboard"));
    }

    /** The event of the path, which must exist; changing its score needs a signed-in user. */
    private String event(Call call) {
        call.user();
        store.require("Events/" + call.segment(1), "Event");
        return call.segment(1);
    }

    private Object keep(Call call) {
        String key = event(call);
        String entryKey = store.newKey();
        Map<String, Object> entry = Store.mapOf("left", call.body.get("left"), "right", call.body.get("right"),
                "period", call.body.get("period"), "scoreValue", call.body.get("scoreValue"),
                "timeStamp", System.currentTimeMillis(), "userID", call.uid);
        store.put("scores/" + key + "/" + entryKey, entry);
        Map<String, Object> latest = Store.mapOf("key", entryKey);
        latest.putAll(entry);
        store.put("Events/" + key + "/score", latest);
        return latest;
    }

    private Object undo(Call call) {
        String key = event(call);
        store.require("scores/" + key + "/" + call.segment(3), "Score entry");
        store.put("scores/" + key + "/" + call.segment(3), null);
        List<Map<String, Object>> left = entries(key);
        store.put("Events/" + key + "/score", left.isEmpty() ? null : left.get(0));
        return Store.mapOf("eventKey", key, "deleted", call.segment(3));
    }

    /** The event's entries, newest first, each with its key. */
    private List<Map<String, Object>> entries(String key) {
        List<Map<String, Object>> entries = new ArrayList<>(store.list("scores/" + key));
        entries.sort(Comparator.comparingLong((Map<String, Object> entry) -> (Long) entry.get("timeStamp")).reversed());
        return entries;
    }
}
