/*
 * Records an analytics event once a circle membership request succeeds, and the mode chooses the
 * event name: 0 revoke admin, 1 remove member, 2 make admin, 3 exit circle, and any other mode
 * delete circle. Each event carries the circle key and the user id under "circleKey" and "userID".
 * Mode 2 casts the reply to JSONObject and the other modes cast it to String, so a reply of the
 * other type throws ClassCastException. None of the modes reads the reply's content, and only mode
 * 1 also does work on the UI thread.
 */
package app.circles;

import com.android.volley.Response;
import com.lanvalio.circles.CircleEditActivity;

import org.json.JSONObject;

import analytics.Analytics;
import app.callback.MapBuilder;

public final class CircleActionResponseListener implements Response.Listener {
    public final int mode;
    public final CircleEditActivity activity;
    public final String circleKey;
    public final String userId;

    public CircleActionResponseListener(CircleEditActivity activity, String circleKey, String userId, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.circleKey = circleKey;
        this.userId = userId;
    }

    @Override
    public final void onResponse(Object obj) {
        // Each mode matches one caller: AdminDialogClickListener passes 2 or 0, and
        // ExitCircleClickListener passes 3 or 4.
        switch (this.mode) {
            case 0:
                String response = (String) obj;
                CircleEditActivity activity = this.activity;
                String circleKey = this.circleKey;
                String userId = this.userId;
                int instanceCount = CircleEditActivity.instanceCount;
                activity.getClass();
                Analytics.getInstance(activity).track("Circle Revoke Admin", MapBuilder.params(circleKey, "circleKey", userId, "userID"));
                return;
            case 1:
                response = (String) obj;
                activity = this.activity;
                circleKey = this.circleKey;
                userId = this.userId;
                instanceCount = CircleEditActivity.instanceCount;
                activity.getClass();
                // Only removal touches the screen, and it posts a runnable built from the activity
                // and 11 to the UI thread before tracking.
                activity.runOnUiThread(new com.google.android.exoplayer2.source.smoothstreaming.a_2(activity, 11));
                Analytics.getInstance(activity).track("Circle Remove Member", MapBuilder.params(circleKey, "circleKey", userId, "userID"));
                return;
            case 2:
                // The admin grant request answers with a JSON object, so this mode casts to
                // JSONObject instead of String.
                JSONObject jsonObject = (JSONObject) obj;
                activity = this.activity;
                circleKey = this.circleKey;
                userId = this.userId;
                instanceCount = CircleEditActivity.instanceCount;
                activity.getClass();
                Analytics.getInstance(activity).track("Circle Make Admin", MapBuilder.params(circleKey, "circleKey", userId, "userID"));
                return;
            case 3:
                response = (String) obj;
                activity = this.activity;
                circleKey = this.circleKey;
                userId = this.userId;
                instanceCount = CircleEditActivity.instanceCount;
                activity.getClass();
                // Used when a member leaves the circle through ExitCircleClickListener mode 0.
                Analytics.getInstance(activity).track("Circle Exit", MapBuilder.params(circleKey, "circleKey", userId, "userID"));
                return;
            default:
                response = (String) obj;
                activity = this.activity;
                circleKey = this.circleKey;
                userId = this.userId;
                instanceCount = CircleEditActivity.instanceCount;
                activity.getClass();
                // Reached by ExitCircleClickListener's other mode, which passes 4.
                Analytics.getInstance(activity).track("Circle Delete", MapBuilder.params(circleKey, "circleKey", userId, "userID"));
                return;
        }
    }
}
