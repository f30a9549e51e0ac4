/*
 * Handles two outcomes for the company modal screen: the result of an activity it launched, and a
 * failed Volley request that reports itself as an event delete. Both act on the same activity.
 */
package app.event.ui;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.event.CompanyModalActivity;

import app.core.BaseActivity;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class ModalResultHandler implements ActivityResultCallback, Response.ErrorListener {
    public final CompanyModalActivity activity;

    public ModalResultHandler(CompanyModalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult activityResult = (ActivityResult) o;
        CompanyModalActivity activity = this.activity;
        int resultCode = activityResult.getResultCode();
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Only result code 1 closes the modal with its exit transition; RESULT_OK (-1) and
        // RESULT_CANCELED (0) leave it open.
        if(resultCode == 1){
            activity.finishAfterTransition();
            return;
        }
        return;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        BaseActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(error, "error");
        // The progress indicator and touchBlocked are undone before the dialog, so the screen's
        // busy state ends whatever happens to the dialog.
        activity.hideProgress();
        activity.touchBlocked = false;
        Log.e("Clipstage", "Failed to delete event", error);
        AlertDialog.Builder builder = new SafeAlertDialogBuilder(activity);
        builder.setTitle(R.string.error);
        // The dialog text is the VolleyError's toString, not a localized message.
        builder.setMessage(error.toString());
        builder.setPositiveButton(R.string.ok, null).show();
    }

}
