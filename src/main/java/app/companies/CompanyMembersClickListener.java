/*
 * Handles two buttons on the company members screen: action 0 closes it, and any other action
 * opens a dialog for inviting a member by typed input. The dialog view is inflated from
 * view_member_input and bound into a ListCellBinding stored on activity.memberInfo. The built
 * AlertDialog is stored on activity.dialog, so both stay reachable through the activity after this
 * method returns.
 */
package app.companies;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import com.lanvalio.android.R;
import com.lanvalio.companies.CompanyMembersActivity;

import util.ViewFinder;

import app.ui2.ModeTextWatcher;
import app.ui2.DialogDismissListener;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import app.binding.ListCellBinding;

public final class CompanyMembersClickListener implements View.OnClickListener {
    public final int action;
    public final CompanyMembersActivity activity;

    public CompanyMembersClickListener(CompanyMembersActivity companyMembersActivity, int i) {
        this.action = i;
        this.activity = companyMembersActivity;
    }

    @Override
    public final void onClick(View view) {
        CompanyMembersActivity companyMembersActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = CompanyMembersActivity.DEFAULT_INDEX;
                companyMembersActivity.finish();
                return;
            default:
                int i1 = CompanyMembersActivity.DEFAULT_INDEX;
                AlertDialog.Builder builder = new SafeAlertDialogBuilder(companyMembersActivity);
                builder.setTitle(companyMembersActivity.getResources().getString(R.string.invite_a_new_member));
                View inflate = companyMembersActivity.getLayoutInflater().inflate(R.layout.view_member_input, null, false);
                int i2 = R.id.editText;
                // i2 tracks which id is being looked up, so if either child view is missing the
                // exception below names that id.
                EditText editText = (EditText) ViewFinder.findChildView(R.id.editText, inflate);
                if (editText != null) {
                    i2 = R.id.editTextGroup;
                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findChildView(R.id.editTextGroup, inflate);
                    if (relativeLayout != null) {
                        companyMembersActivity.memberInfo = new ListCellBinding((RelativeLayout) inflate, editText, relativeLayout, 16);
                        editText.requestFocus();
                        ListCellBinding listCellBinding = companyMembersActivity.memberInfo;
                        EditText editText2 = (EditText) listCellBinding.primaryView;
                        // The text watcher is attached with mode 2 before the dialog is built or
                        // shown.
                        editText2.addTextChangedListener(new ModeTextWatcher(companyMembersActivity, 2));
                        ListCellBinding listCellBinding2 = companyMembersActivity.memberInfo;
                        builder.setView(listCellBinding2.asRelativeLayout());
                        builder.setPositiveButton(R.string.ok, new com.facebook.login.b_2(companyMembersActivity, 6));
                        builder.setNegativeButton(R.string.cancel, new DialogDismissListener(13));
                        // With cancelable off, only the two buttons close the dialog; back presses
                        // and outside taps do not.
                        builder.setCancelable(false);
                        // create rather than show is used so the dialog can be stored and its
                        // window adjusted before it appears.
                        AlertDialog createdDialog = builder.create();
                        companyMembersActivity.dialog = createdDialog;
                        Window window = createdDialog.getWindow();
                        if (window != null) {
                            // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, which shows the keyboard
                            // together with the dialog; the text field has already requested
                            // focus.
                            window.setSoftInputMode(5);
                        }
                        Dialog dialog2 = companyMembersActivity.dialog;
                        dialog2.show();
                        AlertDialog dialog3 = companyMembersActivity.dialog;
                        // Keep the confirm button disabled until something is typed
                        View positiveButton = dialog3.getButton(-1);
                        // getButton(-1) asks for the positive button, which AlertDialog only
                        // creates once shown, so this step has to follow show(). A null result
                        // leaves the button as it is.
                        if (positiveButton != null) {
                            positiveButton.setEnabled(false);
                            return;
                        }
                        return;
                    }
                }
                String resourceName = inflate.getResources().getResourceName(i2);
                // Reached only when a required child view is missing from the inflated layout, and
                // the message carries the resource name of that id.
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
