/*
 * Turns the reply to an upload-permission query into a yes-or-no answer for a completion callback.
 * Both paths hide the activity's progress indicator first and then invoke the completion once, and
 * any request error reports false.
 */
package app.ui2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.RecordingsActivity;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import app.bowling.scoreboard.JsonUtils;
import u8.Intrinsics;

public final class ActionPermissionCallback implements Response.Listener, Response.ErrorListener {
    public final RecordingsActivity activity;
    public final Function1 completion;

    /**
     * Neither argument may be null, or the first callback fails its null check before hiding
     * progress.
     */
    public ActionPermissionCallback(RecordingsActivity recordingsActivity, Function1 function) {
        this.activity = recordingsActivity;
        this.completion = function;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i = RecordingsActivity.$stable;
        RecordingsActivity recordingsActivity = this.activity;
        Intrinsics.checkNotNullParameter(recordingsActivity, "this$0");
        Function1 function1 = this.completion;
        Intrinsics.checkNotNullParameter(function1, "$completion");
        recordingsActivity.hideProgress();
        function1.invoke(Boolean.FALSE);
    }

    @Override
    public final void onResponse(Object object) {
        JSONObject jSONObject = (JSONObject) object;
        int i = RecordingsActivity.$stable;
        RecordingsActivity recordingsActivity = this.activity;
        Intrinsics.checkNotNullParameter(recordingsActivity, "this$0");
        Function1 function1 = this.completion;
        Intrinsics.checkNotNullParameter(function1, "$completion");
        recordingsActivity.hideProgress();
        boolean z = false;
        // Only a JSON true at data.eventUserSpecificInfo.authorizedActions.uploadMediaFile grants
        // the upload. A missing path or a non-Boolean value leaves z false.
        Object value = JsonUtils.valueAtPath("data.eventUserSpecificInfo.authorizedActions.uploadMediaFile", jSONObject);
        Boolean bool = value instanceof Boolean ? (Boolean) value : null;
        if (bool != null) {
            z = bool.booleanValue();
        }
        function1.invoke(z);
    }
}
