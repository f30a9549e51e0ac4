package social;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

import app.billing.AppState;
import app.circles.TimeFrame;
import app.social.DoneCallback;
import app.social.EventListBase;
import app.social.ReadyCallback;

/**
 * The discovery screen's "live now" events: load asks the server for the events in the current
 * time frame (state=current, as the circle pages ask for theirs) and adds to the loader those with
 * a recording session published live (publishLive true), the events that ObjectStoreListener keeps.
 * The caller sets isLoading before load; it is cleared, and completion told, when the reply or
 * error has been handled. Only the context's type is taken; nothing keeps it.
 */
public final class LiveNowLoader extends EventListBase implements Response.Listener, Response.ErrorListener, ReadyCallback {
    public boolean isLoading;
    public DoneCallback completion;

    public LiveNowLoader(Context context) {
        super();
    }

    public final void load() {
        AppState.getServer().get("events?state=" + TimeFrame.Current.getValue(), this, this);
    }

    @Override
    public final void onResponse(Object response) {
        JSONArray events = ((JSONObject) response).optJSONArray("events");
        JSONArray live = new JSONArray();
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            JSONObject sessions = event != null ? event.optJSONObject("activeRecordingSessionsOptions") : null;
            for (Iterator<String> keys = sessions != null ? sessions.keys() : null; keys != null && keys.hasNext(); ) {
                JSONObject session = sessions.optJSONObject(keys.next());
                if (session != null && Boolean.TRUE.equals(session.opt("publishLive"))) {
                    live.put(event);
                    break;
                }
            }
        }
        addEvents(live, this);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.e("Lanvalio", "Failed to get live events", error);
        onReady();
    }

    @Override
    public final void onReady() {
        this.isLoading = false;
        DoneCallback done = this.completion;
        if (done != null) {
            done.onDone();
        }
    }
}
