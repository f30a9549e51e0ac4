/*
 * Handles the preferences screen's buttons, chosen by action: 0 closes the screen, 1 saves, and
 * any other value clears the tag editor's selection. Saving runs one Completion, either at once or
 * through the buttons of a dialog asking whether a changed access code applies to all events or
 * only new ones.
 */
package app.ui2;

import android.view.View;

import com.lanvalio.PreferencesActivity;
import com.lanvalio.android.R;
import com.lanvalio.common.TagEditorFragment;

import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.core2.Completion;

/**
 * Click handlers of {@link PreferencesActivity}, selected by {@code action}.
 */
public final class PreferencesClickListener implements View.OnClickListener {

    public final int action;
    public final PreferencesActivity activity;

    public PreferencesClickListener(PreferencesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.finish();
                break;
            }
            case 1: {
                // If an access code is set, ask whether it applies to all events or only new ones
                Completion completion = new Completion(activity, 2);
                int pin;
                // Asks only when the account code changed and a code of 0 or more is set; a
                // missing view or code counts as -1 and skips the question.
                if (activity.hasPinChanged() && (pin = activity.pinCodeView != null && activity.pinCodeView.pinCode != null ? activity.pinCodeView.pinCode : -1) >= 0) {
                    SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(activity);
                    builder.setTitle(activity.getString(R.string.apply_access_code_title));
                    builder.setMessage(activity.getString(R.string.apply_access_code_desc));
                    builder.setNegativeButton(activity.getString(R.string.all_events),
                            new ConfirmDialogClickListener(0, completion));
                    builder.setPositiveButton(activity.getString(R.string.new_events),
                            new ConfirmDialogClickListener(1, completion));
                    // Kind 3 dismisses the dialog without running the completion.
                    builder.setNeutralButton(activity.getString(R.string.cancel),
                            new DialogDismissListener(3));
                    builder.show();
                    break;
                }
                // Checked only when the first condition did not hold, so at most one dialog
                // appears even if both codes changed.
                if (activity.hasCameraPinChanged() && (pin = activity.cameraPinCodeView != null && activity.cameraPinCodeView.pinCode != null ? activity.cameraPinCodeView.pinCode : -1) >= 0) {
                    SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(activity);
                    builder.setTitle(activity.getString(R.string.apply_access_code_title));
                    builder.setMessage(activity.getString(R.string.apply_access_code_desc));
                    builder.setNegativeButton(activity.getString(R.string.all_events),
                            new ConfirmDialogClickListener(0, completion));
                    builder.setPositiveButton(activity.getString(R.string.new_events),
                            new ConfirmDialogClickListener(1, completion));
                    builder.setNeutralButton(activity.getString(R.string.cancel),
                            new DialogDismissListener(3));
                    builder.show();
                    break;
                }
                // With no changed code to ask about, completes at once with a null argument.
                completion.invoke(null);
                break;
            }
            default: {
                // Nothing happens while the activity has no tag editor fragment.
                TagEditorFragment fn = activity.tagEditorFragment;
                if (fn != null) fn.clearSelection();
                break;
            }
        }
    }
}
