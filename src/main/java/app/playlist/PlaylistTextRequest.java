/*
 * GET string request for HLS playlist text that sends the app's web URL as Referer, with a
 * MultiCallback for the response and a PlaylistResponseListener for errors.
 */
package app.playlist;

import android.content.Context;

import com.android.volley.toolbox.StringRequest;
import com.lanvalio.android.R;

import java.util.Map;

import app.dispatch.MultiCallback;
import u8.KeyValue;
import h9.ComposeUtils;

/** A string request which sends an HTTP referer header. */
public final class PlaylistTextRequest extends StringRequest {

    public final Context context;

    public PlaylistTextRequest(String url, Context ctx, MultiCallback callback, PlaylistResponseListener listener) {
        super(Method.GET, url, callback, listener);
        this.context = ctx;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Only the Referer header is returned, so no other custom headers are sent.
        final String webUrl = context.getString(R.string.web_url);
        return ComposeUtils.mapOf(new KeyValue("Referer", webUrl));
    }
}
