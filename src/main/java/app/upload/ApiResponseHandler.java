/*
 * Handles the server's answer to one VideoUploadTask PATCH. On success the task is marked done,
 * unless it was cancelled, and the queue's onTaskSucceeded is told. On failure the error is
 * recorded and onTaskFailed is told, except for kind 2, which only logs. The reply path does not
 * read kind, so kinds 0 and 1 act alike there.
 */
package app.upload;

import android.util.Log;

import analytics.AnalyticsParams;
import app.billing.AppState;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The replies to a VideoUploadTask's PATCH requests. Kind 0: the final PATCH was answered, so the
 * task is done and leaves the queue. Kind 1: the final PATCH failed; the task keeps its uploaded
 * step with the error, so it is sent again once the error is cleared. Kind 2: a progress update
 * failed, which is only logged.
 */
public final class ApiResponseHandler implements Response.Listener, Response.ErrorListener {
    public final VideoUploadTask task;
    public final int kind;

    public ApiResponseHandler(VideoUploadTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onResponse(Object response) {
        VideoUploadTask task = this.task;
        // announced is cleared on every reply, before the cancel check, so even a cancelled task
        // no longer counts as announced.
        task.announced = false;
        Log.d(task.logTag, "Announced done " + task.getFile().getName());
        // A cancel that arrived meanwhile has already removed the task from the queue.
        if (task.step == UploadStep.cancelled) {
            return;
        }
        // done is set before the queue hears of it, so onTaskSucceeded sees the final step.
        task.step = UploadStep.done;
        AnalyticsParams params = new AnalyticsParams();
        // The value is passed first and the key second, the same order used for "error" below.
        params.put(task.uploadKey, "uploadKey");
        AppState.getUploadQueue().logDebugState("UQ - task done", params);
        ((UploadQueue) task.listener).onTaskSucceeded(task);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        VideoUploadTask task = this.task;
        AnalyticsParams params = new AnalyticsParams();
        params.put(task.uploadKey, "uploadKey");
        params.put(String.valueOf(error), "error");
        // Kind 2 returns before announced or error are touched, so a failed progress update leaves
        // the task's state as it was.
        if (this.kind == 2) {
            Log.e(task.logTag, "Failed to announce update of " + task.getFile().getName(), error);
            AppState.getUploadQueue().logDebugState("UQ - task update error", params);
            return;
        }
        Log.e(task.logTag, "Failed to announce completion of " + task.getFile().getName(), error);
        // For kinds 0 and 1 the error is kept on the task before onTaskFailed, so the queue can
        // read why the task failed.
        task.announced = false;
        task.error = error;
        AppState.getUploadQueue().logDebugState("UQ - task complete error", params);
        ((UploadQueue) task.listener).onTaskFailed(task);
    }
}
