package social;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

import app.billing.AppState;
import app.circles.TimeFrame;
import app.social.DoneCallback;
import app.social.EventListBase;
import app.social.ReadyCallback;

/**
 * The discovery screen's "live now" events: load asks the server for the events in the current
 * time frame (state=current, as the circle pages ask for theirs) and adds them to the loader.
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
        addEvents(((JSONObject) response).optJSONArray("events"), this);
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
