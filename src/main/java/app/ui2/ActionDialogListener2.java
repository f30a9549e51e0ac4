/*
 * Runs one action from a list when a dialog item is tapped, then dismisses the dialog. The tapped
 * item's index picks the action, so the list must hold the actions in the same order as the
 * dialog's items. Both kinds do the same work and differ only in which screen's static field they
 * read first.
 */
package app.ui2;

import android.content.DialogInterface;

import com.lanvalio.RecordingsActivity;
import com.lanvalio.RecordingsFragment;

import java.util.ArrayList;
import java.util.List;

import u8.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class ActionDialogListener2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final List actions;

    public ActionDialogListener2(ArrayList arrayList, int i) {
        this.kind = i;
        this.actions = arrayList;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        List list = this.actions;
        switch (i) {
            case 0:
                int i2 = RecordingsActivity.$stable;
                // An index past the end of the list throws, and each element must be a Function0
                // or the cast fails. Dismissal happens only after the action returns.
                Intrinsics.checkNotNullParameter(list, "$actions");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                ((Function0) list.get(which)).invoke();
                dialog.dismiss();
                return;
            default:
                int i3 = RecordingsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(list, "$actions");
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                ((Function0) list.get(which)).invoke();
                dialog.dismiss();
                return;
        }
    }
}
