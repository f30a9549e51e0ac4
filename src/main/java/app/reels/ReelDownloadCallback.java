/*
 * Receives results for the reel detail screen's save, download and conversion requests, acting as
 * a Volley error listener, a download completion callback and a Volley response listener. Only the
 * error path looks at kind. Kind 0 comes from saving a new reel and also hides the wait view;
 * other kinds only show the error dialog. Completion and responses ignore kind and record the same
 * analytics event.
 */
package app.reels;

import android.widget.Toast;

import analytics.Analytics;
import analytics.AnalyticsParams;

import u8.Intrinsics;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.reels.ReelDetailActivity;

import app.ui2.DialogDismissListener;

import app.core.DownloadCallback;

import java.io.File;

import org.json.JSONObject;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class ReelDownloadCallback implements Response.ErrorListener, DownloadCallback, Response.Listener {

    public final int kind;
    public final ReelDetailActivity activity;

    public ReelDownloadCallback(ReelDetailActivity reelDetailActivity, int i) {
        this.kind = i;
        this.activity = reelDetailActivity;
    }

    @Override
    public final void onComplete(File file) {
        int i = ReelDetailActivity.ZERO;
        ReelDetailActivity reelDetailActivity = this.activity;
        Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
        // Clearing permissionCallback drops the VideoDownloadTask that the download tap stored
        // there.
        reelDetailActivity.permissionCallback = null;
        Toast.makeText(reelDetailActivity, R.string.download_complete, Toast.LENGTH_SHORT).show();
        // Records the same "Clicked Action" event, with the same two entries, as onResponse.
        Analytics analyticsTracker = Analytics.getInstance(reelDetailActivity);
        AnalyticsParams params = new AnalyticsParams();
        params.put("reelGeneration", "location");
        params.put(reelDetailActivity.reelKey, "reelKey");
        analyticsTracker.track("Clicked Action", params);
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i3 = ReelDetailActivity.ZERO;
        ReelDetailActivity reelDetailActivity = this.activity;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                // The save path showed the wait view before its request, so this branch hides it
                // before reporting the failure.
                reelDetailActivity.hideWaitView();
                SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(reelDetailActivity);
                safeAlertDialogBuilder.setTitle(R.string.error);
                // The message inserts volleyError.toString() into the android_error_desc string.
                safeAlertDialogBuilder.setMessage(reelDetailActivity.getString(R.string.android_error_desc, volleyError.toString()));
                safeAlertDialogBuilder.setPositiveButton(reelDetailActivity.getString(R.string.ok), new DialogDismissListener(18));
                safeAlertDialogBuilder.show();
                return;
            // Conversion request failures (kind 3) arrive here, and the wait view is left as it
            // is.
            default:
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                SafeAlertDialogBuilder safeAlertDialogBuilder2 = new SafeAlertDialogBuilder(reelDetailActivity);
                safeAlertDialogBuilder2.setTitle(R.string.error);
                safeAlertDialogBuilder2.setMessage(reelDetailActivity.getString(R.string.android_error_desc, volleyError.toString()));
                safeAlertDialogBuilder2.setPositiveButton(reelDetailActivity.getString(R.string.ok), new DialogDismissListener(20));
                safeAlertDialogBuilder2.show();
                return;
        }
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        int i = ReelDetailActivity.ZERO;
        ReelDetailActivity reelDetailActivity = this.activity;
        Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
        // A successful conversion request (kind 2) records the same event as a finished download.
        Analytics analyticsTracker = Analytics.getInstance(reelDetailActivity);
        AnalyticsParams params = new AnalyticsParams();
        params.put("reelGeneration", "location");
        params.put(reelDetailActivity.reelKey, "reelKey");
        analyticsTracker.track("Clicked Action", params);
    }
}
