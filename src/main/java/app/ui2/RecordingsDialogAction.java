/*
 * A no-argument Kotlin function for RecordingsActivity. invoke runs performAction for every kind
 * and returns Unit. Kind 0 queues each uploadable recording for upload, and any other kind asks
 * the user to confirm deleting recordings, with the OK button handled by b_2 built with the
 * activity and 2.
 */
package app.ui2;

import androidx.appcompat.app.AlertDialog;

import app.billing.AppState;
import kotlin.jvm.internal.Lambda;
import app.media2.RecordingInfo;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.lanvalio.RecordingsActivity;
import com.lanvalio.android.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecordingsDialogAction extends Lambda implements Function0 {

    public final int kind;

    public final RecordingsActivity recordingsActivity;

    public RecordingsDialogAction(RecordingsActivity recordingsActivity, int kind) {
        // Arity 0 matches Function0.
        super(0);
        this.kind = kind;
        this.recordingsActivity = recordingsActivity;
    }

    @Override
    public final Object invoke() {
        Object unit;
        final int n = this.kind;
        // Unit is returned whatever the kind, since callers of a Function0 expect a value.
        unit = Unit.INSTANCE;
        switch (n) {
            case 0:
                performAction();
                return unit;
            default:
                performAction();
                return unit;
        }
    }

    public final void performAction() {
        final int n = this.kind;
        RecordingsActivity recordingsActivity = this.recordingsActivity;
        switch (n) {
            case 0:
                // Each recording in the list is queued in order; this loop does not check whether
                // one is already queued.
                for (RecordingInfo recording : (ArrayList<RecordingInfo>) recordingsActivity.getUploadableRecordings()) {
                    AppState.getUploadQueue().enqueueRecording(recording);
                }
                break;
            default:
                AlertDialog.Builder builder = new SafeAlertDialogBuilder(recordingsActivity);
                builder.setTitle(R.string.delete_recording);
                builder.setMessage(R.string.confirm_delete_recordings);
                // Cancel only closes the dialog; nothing is deleted unless OK is pressed.
                builder.setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new com.facebook.login.b_2(recordingsActivity, 2)).show();
                break;
        }
    }
}
