/*
 * Handles dialog clicks for a member row on the company members screen. The two constructors
 * differ only in argument order: (activity, position, key) builds mode 0 and (activity, key,
 * position) builds mode 1. Mode 0 reacts to the row's option list and, for the first option, opens
 * a confirmation whose OK button carries a mode 1 listener. Mode 1 deletes that member from the
 * company on the server.
 */
package app.companies;

import android.content.DialogInterface;

import com.lanvalio.android.R;
import com.lanvalio.companies.CompanyMembersActivity;

import app.billing.Moment;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class CompanyMemberDialogListener implements DialogInterface.OnClickListener {
    public final CompanyMembersActivity activity;
    public final int mode;
    public final int position;
    public final String userKey;

    public CompanyMemberDialogListener(CompanyMembersActivity companyMembersActivity, int i, String str) {
        this.mode = 0;
        this.activity = companyMembersActivity;
        this.position = i;
        this.userKey = str;
    }

    public CompanyMemberDialogListener(CompanyMembersActivity companyMembersActivity, String str, int i) {
        this.mode = 1;
        this.activity = companyMembersActivity;
        this.userKey = str;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                int i2 = CompanyMembersActivity.DEFAULT_INDEX;
                CompanyMembersActivity companyMembersActivity = this.activity;
                String str = this.userKey;
                int i3 = this.position;
                // Only item 0 opens the confirmation, while the option dialog is dismissed for
                // every item, item 0 included.
                if (i == 0) {
                    SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(companyMembersActivity);
                    safeAlertDialogBuilder.setTitle(companyMembersActivity.getString(R.string.remove));
                    safeAlertDialogBuilder.setMessage(companyMembersActivity.getString(R.string.confirm_remove));
                    safeAlertDialogBuilder.setNegativeButton(companyMembersActivity.getString(R.string.cancel), null);
                    safeAlertDialogBuilder.setPositiveButton(companyMembersActivity.getString(R.string.ok), new CompanyMemberDialogListener(companyMembersActivity, str, i3));
                    safeAlertDialogBuilder.show();
                }
                dialogInterface.dismiss();
                return;
            default:
                int i4 = CompanyMembersActivity.DEFAULT_INDEX;
                CompanyMembersActivity companyMembersActivity2 = this.activity;
                String str2 = this.userKey;
                Moment moment = companyMembersActivity2.company;
                // The company key comes from the company's key field; if the company or that field
                // is missing, nothing is deleted and no wait view appears.
                Object field = moment != null ? moment.getField("key") : null;
                String str3 = field instanceof String ? (String) field : null;
                if (str3 != null) {
                    companyMembersActivity2.showWaitView();
                    // For example, company key abc and user key u1 give companies/abc/members/u1.
                    // Failures go to CompanyMembersResponseListener mode 3, which hides the
                    // progress and shows the error.
                    companyMembersActivity2.appState.delete("companies/" + str3 + "/members/" + str2, new com.google.android.material.sidesheet.c_2(this.position, 1, companyMembersActivity2), new CompanyMembersResponseListener(companyMembersActivity2, 3));
                    return;
                }
                return;
        }
    }
}
