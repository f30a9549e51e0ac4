/*
 * Handles replies and errors from the circle server requests that the circle edit activity makes,
 * and the mode chooses the branch. On error, mode 2 logs a creation failure and shows the error,
 * mode 4 logs a load failure and closes the activity with result 0, and every other mode just
 * shows the error. On success, mode 1 finishes creating a circle: it returns the new key to the
 * caller, makes activity.circle a new reference under Updates/circles/<key>, sets the photo folder
 * and starts any pending upload, and then tracks the event and finishes. Any other mode treats the
 * reply as circle data and merges it into activity.circle.
 */
package app.circles;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.circles.CircleEditActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.bowling.scoreboard.JsonUtils;
import app.callback.MapBuilder;
import app.core.PhotoUploader;
import app.lifecycle.Database;

public final class CircleResponseHandler implements Response.ErrorListener, Response.Listener {
    public final int mode;
    public final CircleEditActivity activity;

    public CircleResponseHandler(CircleEditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        switch (this.mode) {
            case 0: {
                CircleEditActivity activity = this.activity;
                int instanceCount = CircleEditActivity.instanceCount;
                activity.showError(volleyError);
                return;
            }
            // Modes 1 and 3 fall here, along with any mode not listed, such as 9 from
            // ExitCircleClickListener.
            case 1:
            case 3:
            default: {
                CircleEditActivity activity = this.activity;
                int instanceCount = CircleEditActivity.instanceCount;
                activity.showError(volleyError);
                return;
            }
            case 2: {
                CircleEditActivity activity = this.activity;
                int instanceCount = CircleEditActivity.instanceCount;
                activity.getClass();
                Log.e("CirclesApp", "Failed to create circle ", volleyError);
                activity.showError(volleyError);
                return;
            }
            case 4: {
                CircleEditActivity activity = this.activity;
                int instanceCount = CircleEditActivity.instanceCount;
                activity.getClass();
                Log.e("CirclesApp", "Failed to retrieve circle data: ", volleyError);
                // 0 is Activity.RESULT_CANCELED, and the screen closes because it has no circle
                // data to show.
                activity.setResult(0);
                activity.finish();
                return;
            }
            case 5: {
                CircleEditActivity activity = this.activity;
                int instanceCount = CircleEditActivity.instanceCount;
                activity.showError(volleyError);
                return;
            }
            case 6: {
                CircleEditActivity activity = this.activity;
                int instanceCount = CircleEditActivity.instanceCount;
                activity.showError(volleyError);
                return;
            }
            case 7: {
                CircleEditActivity activity = this.activity;
                int instanceCount = CircleEditActivity.instanceCount;
                activity.showError(volleyError);
                return;
            }
            case 8: {
                CircleEditActivity activity = this.activity;
                int instanceCount = CircleEditActivity.instanceCount;
                activity.showError(volleyError);
                return;
            }
        }
    }

    @Override
    public final void onResponse(Object obj) {
        switch (this.mode) {
            case 1: {
                JSONObject jsonObject = (JSONObject) obj;
                CircleEditActivity activity = this.activity;
                int instanceCount = CircleEditActivity.instanceCount;
                activity.getClass();
                String key = jsonObject.optString("key");
                // Both a null key and an empty key count as a failed creation, and the caller gets
                // RESULT_CANCELED.
                if (key == null || key.isEmpty()) {
                    Log.e("CirclesApp", "Failed to create circle, no key");
                    activity.setResult(0);
                    activity.finish();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("circleKey", key);
                // 1 is Activity.RESULT_FIRST_USER, and the new key travels back in the intent
                // under "circleKey" so the caller can open the circle.
                activity.setResult(1, intent);
                String updatesPath = "Updates/circles/" + key;
                Database database = activity.database;
                HashMap hashMap = new HashMap();
                long now = activity.clock.now();
                database.getClass();
                // activity.circle is replaced by a reference built from the key, an empty map and
                // the current clock time, so later edits have a circle to act on.
                activity.circle = Database.createReference(key, hashMap, now, updatesPath);
                PhotoUploader photoUploader = activity.photoHelper;
                String imagesPath = MapBuilder.concat("Circles/", key, "/images/");
                // The folder must be set before uploadImage runs. The upload starts here only when
                // the helper already holds an image.
                photoUploader.uploadFolder = imagesPath;
                if (imagesPath != null) {
                    if (photoUploader.image != null) {
                        photoUploader.uploadImage();
                    }
                }
                // Later upload results go to CircleImageCallback, which saves changes on success
                // and shows the error on failure.
                activity.photoHelper.callback = new CircleImageCallback(activity, 2);
                Analytics analytics = Analytics.getInstance(activity);
                AnalyticsParams params = new AnalyticsParams();
                params.put(key, "circleKey");
                analytics.track("Created Circle", params);
                // The screen closes right after tracking, and the result set above is what the
                // caller receives.
                activity.finish();
                return;
            }
            default: {
                JSONObject jsonObject = (JSONObject) obj;
                CircleEditActivity activity = this.activity;
                int instanceCount = CircleEditActivity.instanceCount;
                activity.getClass();
                try {
                    // optLong gives 0 when "timeStamp" is missing, so a reply without it is
                    // stamped with clock.now().
                    long timestamp = jsonObject.optLong("timeStamp");
                    if (timestamp == 0) {
                        timestamp = activity.clock.now();
                    }
                    Map values = JsonUtils.toMap(jsonObject);
                    // The circle fields sit under data.circle, and a reply without "data" leaves
                    // the circle unchanged without counting as an error.
                    Map data = (Map) values.get("data");
                    if (data != null) {
                        Map circleData = (Map) data.get("circle");
                        activity.circle.replaceWithValues(timestamp, circleData);
                        activity.updateRows();
                        // The watcher is attached only once, so reloading the circle does not
                        // stack listeners.
                        if (!activity.circle.isWatched()) {
                            activity.circle.watch(new ForwardingListener(activity, 0));
                        }
                    }
                    return;
                } catch (Exception e) {
                    Log.e("CirclesApp", "Failed to decode circle data: ", e);
                    activity.setResult(0);
                    activity.finish();
                    return;
                }
            }
        }
    }
}
