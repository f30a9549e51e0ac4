/*
 * GET string request for a JSON file that adds a Referer header set to the app's web URL string
 * resource; success goes to the first listener and errors to the second.
 */
package app.playlist;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.toolbox.StringRequest;
import com.lanvalio.android.R;

import java.util.Map;

import u8.KeyValue;
import h9.ComposeUtils;

/** A string request which sends an HTTP referer header. */
public final class JsonRefererRequest extends StringRequest {

    public final Context context;

    public JsonRefererRequest(String url, FragmentActivity activity, PlaylistResponseListener callback, PlaylistResponseListener errCallback) {
        super(Method.GET, url, callback, errCallback);
        this.context = activity;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // The header is rebuilt from the resource each time Volley asks for headers.
        final String webUrl = context.getString(R.string.web_url);
        return ComposeUtils.mapOf(new KeyValue("Referer", webUrl));
    }
}
