/*
 * DialogInterface click listener shared by several dialogs. target's type depends on kind and is
 * cast in each case, and which is ignored. Cases 2 and 6 go through AppState services (the
 * recordings manager and the server), and case 9 calls resetScore on a ScoreFragment. Any kind not
 * matched falls to the default, which cancels all upload tasks and dismisses the
 * UploadQueueDrawer.
 */
package com.facebook.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.billing.AppState;
import app.binding.ListCellBinding;
import app.media2.RecordingInfo;
import app.scoreboard.ScoreFragment;
import app.upload.UploadQueueDrawer;

import com.lanvalio.RecordingsActivity;
import com.lanvalio.RecordingsFragment;
import com.lanvalio.android.R;
import com.lanvalio.circles.CircleEditActivity;
import com.lanvalio.companies.CompanyMembersActivity;
import com.lanvalio.profile.ProfileActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog buttons of several screens, merged into one class; kind picks the screen: 2 deletes the
 * uploaded recordings, 3 opens the profile editor, 6 invites the typed e-mail into the company,
 * 9 deletes the score, 10 cancels every upload.
 */
public final class b_2 implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public b_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2: {
                RecordingsActivity activity = (RecordingsActivity) target;
                // Each completed recording is deleted in turn; then the list reloads so the
                // deleted rows disappear, and the more button is recomputed.
                for (RecordingInfo recording : activity.getCompletedRecordings()) {
                    AppState.getRecordingsManager().delete2(recording);
                }
                // The fragment in R.id.recordings may be absent or of another type; instanceof is
                // also false for null, so in those cases no reload happens.
                Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.recordings);
                if (list instanceof RecordingsFragment) {
                    ((RecordingsFragment) list).reloadData();
                }
                activity.updateMoreButton();
                return;
            }
            case 3: {
                CircleEditActivity activity = (CircleEditActivity) target;
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
            }
            case 6: {
                CompanyMembersActivity activity = (CompanyMembersActivity) target;
                ListCellBinding memberInfo = activity.memberInfo;
                String key = activity.company != null ? activity.company.getKey() : null;
                // Nothing is sent without a company key; the OK button is only enabled for an e-mail.
                if (memberInfo == null || key == null) {
                    return;
                }
                // The body is the text typed into memberInfo's primaryView under "email"; that
                // view is cast to EditText, so the row must hold one.
                JSONObject body = new JSONObject();
                try {
                    body.put("email", ((EditText) memberInfo.primaryView).getText().toString());
                } catch (JSONException e) {
                    // put with a fixed name and a String value is not expected to throw, so the
                    // checked exception is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
                // The wait view is shown before posting; two CompanyMembersResponseListener
                // instances, of kinds 1 and 2, are passed as the post's listeners.
                activity.showWaitView();
                AppState.getServer().post("companies/" + key + "/members", body,
                        new app.companies.CompanyMembersResponseListener(activity, 1),
                        new app.companies.CompanyMembersResponseListener(activity, 2));
                return;
            }
            case 9:
                ((ScoreFragment) target).resetScore();
                return;
            // Kind 10 and every unmatched kind land here, so a new kind needs its own case or it
            // will cancel the uploads.
            default:
                AppState.getUploadQueue().cancelAllTasks(false);
                ((UploadQueueDrawer) target).dismiss();
                return;
        }
    }
}
