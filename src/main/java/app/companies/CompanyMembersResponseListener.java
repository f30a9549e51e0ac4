/*
 * Receives Volley results for the company members screen, with the mode set at construction
 * choosing the branch. Mode 0 decodes company data from the response and replaces the activity's
 * company values. It then starts watching the company if it is not already watched and loads the
 * members. Every other mode only hides the progress indicator on success. Both branches of
 * onErrorResponse do the same thing, so in every mode an error hides the progress and shows the
 * error.
 */
package app.companies;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.companies.CompanyMembersActivity;

import java.util.HashMap;

import app.billing.AppState;
import app.billing.Moment;

import org.json.JSONObject;

import app.bowling.scoreboard.JsonUtils;

import app.callback.CallbackDispatcher;

public final class CompanyMembersResponseListener implements Response.Listener, Response.ErrorListener {
    public final CompanyMembersActivity activity;
    public final int mode;

    public CompanyMembersResponseListener(CompanyMembersActivity companyMembersActivity, int i) {
        this.mode = i;
        this.activity = companyMembersActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        final CompanyMembersActivity companyMembersActivity = this.activity;
        switch (this.mode) {
            case 2:
                int i = CompanyMembersActivity.DEFAULT_INDEX;
                companyMembersActivity.hideProgress();
                companyMembersActivity.showError(volleyError);
                return;
            default:
                int i2 = CompanyMembersActivity.DEFAULT_INDEX;
                companyMembersActivity.hideProgress();
                companyMembersActivity.showError(volleyError);
                return;
        }
    }

    @Override
    public final void onResponse(Object obj) {
        final CompanyMembersActivity companyMembersActivity = this.activity;
        switch (this.mode) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                int i = CompanyMembersActivity.DEFAULT_INDEX;
                try {
                    long optLong = jSONObject.optLong("timeStamp");
                    // optLong gives 0 for a missing timeStamp, so the clock time is used instead,
                    // while a nonzero value is kept.
                    if (optLong == 0) {
                        optLong = AppState.getClock().now();
                    }
                    HashMap d = JsonUtils.toMap(jSONObject);
                    Moment moment = companyMembersActivity.company;
                    if (moment != null) {
                        moment.replaceWithValues(optLong, d);
                    }
                    Moment moment2 = companyMembersActivity.company;
                    // Because of the isWatched check, a repeated response does not add a second
                    // watcher; a null company skips this step.
                    if (moment2 != null ? !moment2.isWatched() : false) {
                        Moment moment3 = companyMembersActivity.company;
                        if (moment3 != null) {
                            moment3.watch(new CallbackDispatcher(companyMembersActivity, 1));
                        }
                    }
                    // loadMembers runs after the company values are replaced, so it sees the new
                    // data, and it is skipped if decoding throws.
                    companyMembersActivity.loadMembers();
                } catch (Exception e) {
                    Log.e("Playbook", "Failed to decode company data: ", e);
                }
                return;
            default:
                int i2 = CompanyMembersActivity.DEFAULT_INDEX;
                // The member delete request uses mode 3, where success on this listener only
                // clears the progress.
                companyMembersActivity.hideProgress();
                return;
        }
    }
}
