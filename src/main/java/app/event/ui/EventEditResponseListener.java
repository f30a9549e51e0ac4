/*
 * Volley success listener that, once a response arrives, has the edit activity post its items to
 * public pages, carrying a second listener pair along.
 */
package app.event.ui;

import com.android.volley.Response;
import com.lanvalio.event.EventEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class EventEditResponseListener implements Response.Listener {
    /**
     * With 0 the response is expected as a JSONObject, and with any other value as a String; a
     * response of the wrong type makes the cast throw ClassCastException.
     */
    public final int type;
    public final List items;
    public final Response.Listener listener;
    public final EventEditActivity activity;
    public final Response.ErrorListener errorListener;

    public EventEditResponseListener(EventEditActivity activity, ArrayList items, Response.Listener listener, Response.ErrorListener errorListener, int type) {
        this.type = type;
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override  // com.android.volley.Response$Listener
    public final void onResponse(Object response) {
        switch(this.type) {
            case 0: {
                // The response is only cast, so its contents do not affect what gets posted.
                JSONObject json = (JSONObject)response;
                EventEditActivity editActivity = this.activity;
                int defaultIndex = EventEditActivity.DEFAULT_INDEX;
                // Passes the stored listener and error listener through to postToPublicPages.
                editActivity.postToPublicPages(this.items, this.listener, this.errorListener);
                return;
            }
            default: {
                String s = (String)response;
                EventEditActivity editActivity = this.activity;
                int defaultIndex = EventEditActivity.DEFAULT_INDEX;
                editActivity.postToPublicPages(this.items, this.listener, this.errorListener);
            }
        }
    }
}
