package sharing;

import com.android.volley.Response;
import com.lanvalio.share.ShareOptionsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply to ShareOptionsActivity's "circles" request: fills the circles cell, first with the "new
 * circle" entry (no circleKey), then the user's circles. A circle just created (selectedCircleKey,
 * request code 20) is shared to as soon as it is listed.
 */
public final class ResponseHandler implements Response.Listener {
    public final ShareOptionsActivity activity;

    public ResponseHandler(ShareOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject response = (JSONObject) obj;
        JSONArray list = response != null ? response.optJSONArray("circles") : null;
        JSONArray circles = new JSONArray();
        circles.put(new JSONObject());
        JSONObject selected = null;
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject circle = list.optJSONObject(i);
                if (circle == null) {
                    continue;
                }
                circles.put(circle);
                String key = circle.optString("circleKey", null);
                if (key != null && key.equals(activity.selectedCircleKey)) {
                    selected = circle;
                }
            }
        }
        activity.circlesAdapter.circles = circles;
        activity.circlesAdapter.notifyDataSetChanged();
        if (selected != null) {
            activity.selectedCircleKey = null;
            activity.openCircleShare(selected);
        }
    }
}
