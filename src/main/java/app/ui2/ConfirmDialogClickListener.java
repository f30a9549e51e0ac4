/*
 * Answers a confirmation dialog click by passing a fixed yes-or-no result to a completion callback
 * and then dismissing the dialog. The result depends only on the mode code set at construction,
 * not on the button index that arrives. Codes 0 and 2 report true, and 1 or any other code reports
 * false.
 */
package app.ui2;

import android.content.DialogInterface;

import com.lanvalio.PreferencesActivity;
import com.lanvalio.companies.CompanyEditActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.core2.Completion;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final /* synthetic */ int f$0;
    /**
     * Completion, stored as a Function1 that takes a Boolean; it is invoked before the dialog is
     * dismissed.
     */
    public final /* synthetic */ Function1 f$1;

    public /* synthetic */ ConfirmDialogClickListener(int i, Completion completion) {
        this.f$0 = i;
        this.f$1 = completion;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.f$0;
        Function1 function1 = this.f$1;
        switch (i2) {
            case 0:
                i = PreferencesActivity.DEFAULT_FLAG;
                // This throws if the completion is null, and it does so before dismiss, so a null
                // completion leaves the dialog open.
                Intrinsics.checkNotNullParameter(function1, "$completion");
                function1.invoke(Boolean.TRUE);
                dialogInterface.dismiss();
                return;
            case 1:
                i = PreferencesActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(function1, "$completion");
                function1.invoke(Boolean.FALSE);
                dialogInterface.dismiss();
                return;
            case 2:
                i = CompanyEditActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(function1, "$completion");
                function1.invoke(Boolean.TRUE);
                dialogInterface.dismiss();
                return;
            default:
                i = CompanyEditActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(function1, "$completion");
                function1.invoke(Boolean.FALSE);
                dialogInterface.dismiss();
                return;
        }
    }
}
