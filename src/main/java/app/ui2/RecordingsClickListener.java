/*
 * Handles two RecordingsActivity buttons by mode code: 0 closes the activity, and any other code
 * opens a dialog of bulk actions on recordings. The dialog's labels and actions are built as two
 * parallel lists, so choosing the label at index n through ActionDialogListener2 runs the action
 * at index n.
 */
package app.ui2;

import android.view.View;

import com.lanvalio.RecordingsActivity;
import com.lanvalio.android.R;

import java.util.ArrayList;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingsClickListener implements View.OnClickListener {
    public final /* synthetic */ RecordingsActivity f$0;
    public final /* synthetic */ int f$1;

    public /* synthetic */ RecordingsClickListener(RecordingsActivity recordingsActivity, int i) {
        this.f$1 = i;
        this.f$0 = recordingsActivity;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.f$1;
        RecordingsActivity recordingsActivity = this.f$0;
        int i3 = RecordingsActivity.$stable;
        switch (i2) {
            case 0:
                Intrinsics.checkNotNullParameter(recordingsActivity, "this$0");
                recordingsActivity.finish();
                return;
            default:
                Intrinsics.checkNotNullParameter(recordingsActivity, "this$0");
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                // Upload all is offered only when there are uploadable recordings, and delete all
                // uploaded only when there are completed ones. With only completed recordings, the
                // single item at index 0 maps to RecordingsDialogAction code 1.
                if (!recordingsActivity.getUploadableRecordings().isEmpty()) {
                    String string = recordingsActivity.getString(R.string.upload_all);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    arrayList.add(string);
                    arrayList2.add(new RecordingsDialogAction(recordingsActivity, 0));
                }
                if (!recordingsActivity.getCompletedRecordings().isEmpty()) {
                    String string2 = recordingsActivity.getString(R.string.delete_all_uploaded);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    arrayList.add(string2);
                    arrayList2.add(new RecordingsDialogAction(recordingsActivity, 1));
                }
                SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(recordingsActivity);
                safeAlertDialogBuilder.setTitle(R.string.select_action);
                // If both lists are empty, the dialog still shows, with no items and only the
                // cancel button.
                safeAlertDialogBuilder.setItems((CharSequence[]) arrayList.toArray(new String[0]), new ActionDialogListener2(arrayList2, 0));
                // A null listener on the cancel button leaves the default dialog behaviour of
                // closing on click.
                safeAlertDialogBuilder.setNegativeButton(recordingsActivity.getString(R.string.cancel), null);
                safeAlertDialogBuilder.show();
                return;
        }
    }
}
