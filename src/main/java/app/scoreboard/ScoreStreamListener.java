/*
 * Serves a ScoreFragment in two roles. As a node visitor it stores a visited PlayableEvent on the
 * fragment and runs its sport setup. As a Volley response listener it replays the score stream's
 * entries into the fragment and then registers a dispatcher to watch the fragment's event.
 */
package app.scoreboard;

import com.android.volley.Response;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.CallbackDispatcher;
import app.bowling.scoreboard.JsonUtils;
import app.billing.Moment;
import app.billing.MomentWrapper;
import app.billing.NodeVisitor;
import app.billing.PlayableEvent;

public final class ScoreStreamListener implements NodeVisitor, Response.Listener {
    public final ScoreFragment fragment;

    public ScoreStreamListener(ScoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNode(Moment node) {
        ScoreFragment fragment = this.fragment;
        u8.l_2.y(fragment, "this$0");
        if (node instanceof PlayableEvent) {
            fragment.event = (PlayableEvent) node;
            fragment.setupSport();
        }
    }

    @Override
    public final void onResponse(Object obj) {
        final JSONObject json = (JSONObject) obj;
        ScoreFragment fragment = this.fragment;
        u8.l_2.y(fragment, "this$0");
        Object entries;
        try {
            // A missing or non-object scoreStream raises JSONException, rethrown unchecked; a
            // missing entries key just yields null and skips the replay.
            entries = JsonUtils.toMap(json.getJSONObject("scoreStream")).get("entries");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        final List list = entries instanceof List ? (List) entries : null;
        if (list != null) {
            // entries arrive newest first; replay them oldest first
            for (int i = 0, size = list.size(); i < size; i++) {
                // With three entries, i runs 0, 1, 2 and reads indices 2, 1, 0; only the last
                // call, for index 0, gets true.
                fragment.addScoreEvent((Map) list.get((list.size() - 1) - i), i == list.size() - 1);
            }
        }
        MomentWrapper note = fragment.event;
        // Event stays null until onNode has seen a PlayableEvent, and then no watcher is added;
        // otherwise the watcher is added even when nothing was replayed.
        if (note != null) {
            CallbackDispatcher updateListener = new CallbackDispatcher(fragment, 3);
            note.watch(updateListener);
        }
    }
}
