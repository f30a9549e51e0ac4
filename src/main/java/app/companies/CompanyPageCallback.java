/*
 * Handles the results that come back to the company page. An edit screen's result updates the
 * company's name, logo, banner and social links. The company fetch (type 1) stores the data,
 * watches the record and starts the event feeds, and feed readiness (types 2 and 3) chains the
 * next feed. Any other response hides progress and closes the page, and any error shows a dialog
 * with the error text. The constructor's type picks the branch, and each instance changes fields
 * of the activity it holds.
 */
package app.companies;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.BaseAdapter;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.billing.AppState;
import app.billing.Moment;
import app.bowling.scoreboard.JsonUtils;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.callback.CallbackDispatcher;
import app.circles.EventFeed;
import app.social.ReadyCallback;
import app.ui2.DialogDismissListener;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.companies.CompanyPageActivity;
import com.lanvalio.support.ImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One class serves four callback interfaces. Which body applies depends on the interface the
 * instance is handed to and the type given to the constructor.
 */
public final class CompanyPageCallback implements ActivityResultCallback, Response.Listener, ReadyCallback, Response.ErrorListener {
    // Selects which of the callback bodies below runs.
    public final int type;
    public final CompanyPageActivity activity;

    public CompanyPageCallback(CompanyPageActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        CompanyPageActivity activity = this.activity;
        // Only result code 1 is acted on; any other code leaves the page unchanged.
        if (result.getResultCode() == 1) {
            Intent data = result.getData();
            if (data != null) {
                String name = data.getStringExtra("name");
                if (name != null) {
                    activity.companyName = name;
                    // The name cell draws the company record, so the record takes the new name.
                    activity.company.set(name, "name");
                }
                // The logo is only stored as a URI here, while the banner below is set straight on
                // its view.
                String logoUrl = data.getStringExtra("logoURL");
                if (logoUrl != null) {
                    activity.logoUri = Uri.parse(logoUrl);
                }
                String bannerUrl = data.getStringExtra("bannerURL");
                if (bannerUrl != null) {
                    Uri uri = Uri.parse(bannerUrl);
                    ((ImageView) activity.getBinding().authorLayout).setImageURI(uri);
                }
                // A socialNetworks extra that is missing or not a Map leaves the existing
                // publicData untouched.
                Serializable serializableExtra = data.getSerializableExtra("socialNetworks");
                Map map;
                if (serializableExtra instanceof Map) {
                    map = (Map) serializableExtra;
                } else {
                    map = null;
                }
                if (map != null) {
                    activity.publicData = map;
                }
                // The list is redrawn so cells show the new values; a null adapter skips the
                // redraw.
                BaseAdapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onReady() {
        CompanyPageActivity activity = this.activity;
        // The event feeds load one after another, then the list is refreshed.
        switch (this.type) {
            // Type 2 comes from the current feed and starts the future feed. Type 3 then starts
            // the past feed, whose callback of type 6 reaches the default branch and redraws the
            // list.
            case 2:
                activity.futureSection.loadEvents(new CompanyPageCallback(activity, 3));
                return;
            case 3:
                activity.pastSection.loadEvents(new CompanyPageCallback(activity, 6));
                return;
            default:
                BaseAdapter adapter = activity.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                return;
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        CompanyPageActivity activity = this.activity;
        activity.hideProgress();
        SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(activity);
        builder.setTitle(R.string.error);
        builder.setMessage(activity.getString(R.string.android_error_desc, volleyError.toString()));
        builder.setPositiveButton(activity.getString(R.string.ok), new DialogDismissListener(15));
        builder.show();
    }

    @Override
    public final void onResponse(Object obj) {
        CompanyPageActivity activity = this.activity;
        switch (this.type) {
            // Type 1 receives the company record as JSON.
            case 1: {
                JSONObject object = (JSONObject) obj;
                try {
                    // A missing or zero timeStamp falls back to the app clock's current time, so
                    // the record is stamped with the time of arrival instead.
                    long timeStamp = object.optLong("timeStamp");
                    if (timeStamp == 0L) {
                        timeStamp = AppState.getClock().now();
                    }
                    HashMap map = JsonUtils.toMap(object);
                    Moment company = activity.company;
                    if (company != null) {
                        company.replaceWithValues(timeStamp, map);
                    }
                    activity.updateBanner();
                    Moment observedCompany = activity.company;
                    // The record is observed only when it is not already watched, so repeated
                    // responses do not add another observer.
                    if (observedCompany != null ? !observedCompany.isWatched() : false) {
                        Moment companyToObserve = activity.company;
                        if (companyToObserve != null) {
                            companyToObserve.observe(new CallbackDispatcher(activity, 2));
                        }
                    }
                    Moment currentCompany = activity.company;
                    String pageKey = null;
                    Object value;
                    if (currentCompany != null) {
                        value = currentCompany.getField("defaultPublicPageKey");
                    } else {
                        value = null;
                    }
                    // A defaultPublicPageKey that is absent or not a string skips event loading,
                    // and the feed chain never starts.
                    if (value instanceof String) {
                        pageKey = (String) value;
                    }
                    if (pageKey != null) {
                        EventFeed currentEvents = activity.currentSection;
                        // All three feeds get the same page key. Only the current feed loads here;
                        // its callback of type 2 starts the others in turn.
                        currentEvents.feedId = pageKey;
                        activity.futureSection.feedId = pageKey;
                        activity.pastSection.feedId = pageKey;
                        currentEvents.loadEvents(new CompanyPageCallback(activity, 2));
                    }
                } catch (Exception e) {
                    // Any failure while decoding or applying the data is logged and swallowed,
                    // leaving the steps already done in place.
                    Log.e("Clipfield", "Failed to decode company data: ", e);
                }
                return;
            }
            default:
                // Every type other than 1, such as those made for the member removal request,
                // hides progress and closes the page on success.
                activity.hideProgress();
                activity.finish();
                return;
        }
    }
}
