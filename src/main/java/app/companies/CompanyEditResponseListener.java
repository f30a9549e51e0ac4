/*
 * Receives the network result for the company edit screen. On failure it shows an error dialog
 * containing the error's text; on success it merges the returned JSON into the activity's company
 * and redraws the views.
 */
package app.companies;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.companies.CompanyEditActivity;

import java.util.HashMap;

import app.billing.AppState;
import app.billing.Moment;

import org.json.JSONObject;

import app.bowling.scoreboard.JsonUtils;

import app.ui2.DialogDismissListener;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class CompanyEditResponseListener implements Response.Listener, Response.ErrorListener {
    public final CompanyEditActivity activity;

    public CompanyEditResponseListener(CompanyEditActivity companyEditActivity) {
        this.activity = companyEditActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i = CompanyEditActivity.DEFAULT_INDEX;
        CompanyEditActivity companyEditActivity = this.activity;
        SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(companyEditActivity);
        safeAlertDialogBuilder.setTitle(R.string.error);
        // The error text is the VolleyError's toString inserted into the android_error_desc format
        // string.
        safeAlertDialogBuilder.setMessage(companyEditActivity.getString(R.string.android_error_desc, volleyError.toString()));
        safeAlertDialogBuilder.setPositiveButton(companyEditActivity.getString(R.string.ok), new DialogDismissListener(12));
        safeAlertDialogBuilder.show();
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jSONObject = (JSONObject) obj;
        int i = CompanyEditActivity.DEFAULT_INDEX;
        CompanyEditActivity companyEditActivity = this.activity;
        try {
            long optLong = jSONObject.optLong("timeStamp");
            // optLong yields 0 when timeStamp is absent or not a number, so the current clock time
            // is used instead; a payload with timeStamp 1700 keeps 1700.
            long a = optLong == 0 ? AppState.getClock().now() : optLong;
            HashMap d = JsonUtils.toMap(jSONObject);
            Moment moment = companyEditActivity.company;
            if (moment != null) {
                moment.replaceWithValues(a, d);
            }
            // refreshViews runs even when company is null, but it is skipped if decoding throws,
            // because the exception is only logged.
            companyEditActivity.refreshViews();
        } catch (Exception e) {
            Log.e("Playbook", "Failed to decode company data: ", e);
        }
    }
}
