/*
 * Handles both outcomes of the request that announces an upload task. On success it stores the
 * uploadKey from the JSON reply, copies it to the matching recording, marks the task announced and
 * tells the queue its state changed. On failure it sorts a 402 refusal, which cancels the task and
 * moves the queue on, from any other error, which fails the task. Every path clears the announced
 * flag, calls announceUpdate and finally invokes done, with the error or with null for success.
 */
package app.upload;

import android.util.Log;

import analytics.AnalyticsParams;
import app.billing.AppState;
import app.billing.LocalizedVolleyError;
import app.core2.Completion;
import app.media.MediaHelper;
import app.media2.RecordingInfo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class AnnounceListener implements Response.Listener, Response.ErrorListener {
    public final Function1 done;
    public final VideoUploadTask task;

    public AnnounceListener(VideoUploadTask task, Completion function1) {
        this.task = task;
        this.done = function1;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        VideoUploadTask videoUploadTask = this.task;
        Function1 function1 = this.done;
        // Both callbacks clear this flag first, so the task no longer counts as announcing
        // whatever the outcome.
        videoUploadTask.announced = false;
        Integer statusCode = null;
        LocalizedVolleyError localizedError;
        if (error instanceof LocalizedVolleyError) {
            localizedError = (LocalizedVolleyError) error;
        } else {
            localizedError = null;
        }
        if (localizedError != null) {
            // The status code comes only from a LocalizedVolleyError; other errors leave it null,
            // and the log then reads "(null)".
            statusCode = localizedError.getStatusCode();
        }
        String message = "Failed to announce upload (" + statusCode + ")";
        Log.e(videoUploadTask.logTag, message, error);
        // Only an HTTP 402 takes the refusal path. A null code counts as an ordinary failure and
        // goes to onTaskFailed.
        if (statusCode == null || statusCode.intValue() != 402) {
            videoUploadTask.error = error;
            UploadQueue uploadQueue = AppState.getUploadQueue();
            AnalyticsParams params = new AnalyticsParams();
            params.put(String.valueOf(videoUploadTask.error), "error");
            uploadQueue.logDebugState("UQ - task announce error", params);
            ((UploadQueue) videoUploadTask.listener).onTaskFailed(videoUploadTask);
        } else {
            UploadQueue uploadQueue = AppState.getUploadQueue();
            AnalyticsParams params = new AnalyticsParams();
            params.put(error.toString(), "error");
            uploadQueue.logDebugState("UQ - task announce refused", params);
            UploadQueue queue = AppState.getUploadQueue();
            // The task is cancelled, the queue state is saved so the cancel persists, and the next
            // task is resumed, so one refusal does not stall the queue.
            videoUploadTask.cancel();
            queue.saveState();
            queue.resumeNext();
        }
        videoUploadTask.announceUpdate();
        function1.invoke(error);
    }

    @Override
    public final void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        VideoUploadTask videoUploadTask = this.task;
        Function1 function1 = this.done;
        videoUploadTask.announced = false;
        Object value;
        if (object != null) {
            value = object.opt("uploadKey");
        } else {
            value = null;
        }
        String uploadKey;
        // A missing key, a JSON null or a non-string value all leave uploadKey null, and that is
        // handled as a failure below.
        if (value instanceof String) {
            uploadKey = (String) value;
        } else {
            uploadKey = null;
        }
        videoUploadTask.uploadKey = uploadKey;
        TaskQueue listener = videoUploadTask.listener;
        String logTag = videoUploadTask.logTag;
        if (uploadKey == null) {
            Log.e(logTag, "Received null uploadKey from backend");
            videoUploadTask.error = new Error("Missing uploadKey");
            UploadQueue uploadQueue = AppState.getUploadQueue();
            AnalyticsParams params = new AnalyticsParams();
            params.put(String.valueOf(videoUploadTask.error), "error");
            uploadQueue.logDebugState("UQ - task announce error", params);
            ((UploadQueue) listener).onTaskFailed(videoUploadTask);
        } else {
            Log.d(logTag, "Announced " + videoUploadTask.getFile().getName() + " key=" + videoUploadTask.uploadKey);
            RecordingInfo recording = AppState.getRecordingsManager().findRecording(videoUploadTask);
            if (recording != null) {
                // The recording keeps the key and is saved again, so the key can be found even
                // after the task is gone.
                recording.unusedLabel = videoUploadTask.uploadKey;
                MediaHelper.saveRecording(recording);
            }
            videoUploadTask.step = UploadStep.announced;
            UploadQueue uploadQueue = AppState.getUploadQueue();
            AnalyticsParams params = new AnalyticsParams();
            params.put(videoUploadTask.uploadKey, "uploadKey");
            uploadQueue.logDebugState("UQ - announced", params);
            ((UploadQueue) listener).onTaskStateChanged(videoUploadTask);
        }
        videoUploadTask.announceUpdate();
        // Passing null tells the caller the announce succeeded, while the error path passes the
        // VolleyError.
        function1.invoke(null);
    }
}
