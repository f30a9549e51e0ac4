/*
 * Handles the buttons on a company page, with the action number fixed at construction picking the
 * branch in onClick. Depending on it, a tap closes the page, opens an options menu for the
 * company, or launches the edit screen through the activity's result launcher. It can also open
 * the members or places screen, or a paged event list for a time frame stored in the tapped view's
 * tag. All branches read the company and helper methods from the activity passed in.
 */
package app.companies;

import app.callback.MapBuilder;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.lanvalio.android.R;
import com.lanvalio.circles.PaginatedEventsActivity;
import com.lanvalio.companies.CompanyEditActivity;
import com.lanvalio.companies.CompanyMembersActivity;
import com.lanvalio.companies.CompanyPageActivity;
import com.lanvalio.place.PlacesActivity;

import app.billing.Seekable;
import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Moment;


import app.circles.ListType;
import app.circles.TimeFrame;

import analytics.Analytics;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class CompanyPageClickListener implements View.OnClickListener {
    public final CompanyPageActivity activity;
    public final int action;

    public CompanyPageClickListener(CompanyPageActivity companyPageActivity, int i) {
        this.action = i;
        this.activity = companyPageActivity;
    }

    @Override
    public final void onClick(View view) {
        String str = null;
        CompanyPageActivity companyPageActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = CompanyPageActivity.DEFAULT_INDEX;
                companyPageActivity.finish();
                return;
            case 1:
                int i2 = CompanyPageActivity.DEFAULT_INDEX;
                // The current id token is captured at tap time and handed to the options dialog
                // listener along with the activity.
                String idToken = ((AuthManager) AppState.databaseAuth).getIdToken();
                Moment moment = companyPageActivity.company;
                Object field = moment != null ? moment.getField("name") : null;
                String str2 = field instanceof String ? (String) field : null;
                if (str2 == null) {
                    // A company without a string name field falls back to the unnamed label for
                    // the title.
                    str2 = companyPageActivity.getString(R.string.unnamed);
                }
                // The list has two items only for a member who is not the owner, with the exit
                // option after share; an owner or a non-member sees share alone. For example,
                // member true and owner false gives a length of 2.
                String[] items = new String[!companyPageActivity.isOwner() && companyPageActivity.isMember() ? 2 : 1];
                items[0] = companyPageActivity.getString(R.string.share_company);
                if (!companyPageActivity.isOwner() && companyPageActivity.isMember()) {
                    items[1] = companyPageActivity.getString(R.string.exit_organization);
                }
                // Because cancelable is off, the menu stays open on back presses and outside taps
                // and closes only through an item or cancel.
                new SafeAlertDialogBuilder(companyPageActivity).setTitle(str2).setItems((CharSequence[]) items, new CompanyPageDialogListener(companyPageActivity, idToken, 0)).setNegativeButton(companyPageActivity.getString(R.string.cancel), null).setCancelable(false).show();
                return;
            case 2:
                int i3 = CompanyPageActivity.DEFAULT_INDEX;
                String companyKey = companyPageActivity.getCompanyKey();
                // Without a company key nothing is launched and no analytics event is recorded.
                if (companyKey != null) {
                    Intent intent = new Intent(companyPageActivity, CompanyEditActivity.class);
                    intent.putExtra("companyKey", companyKey);
                    ActivityResultLauncher activityResultLauncher = companyPageActivity.launcher;
                    // Launching through the ActivityResultLauncher rather than startActivity lets
                    // the page receive a result back from the edit screen.
                    activityResultLauncher.launch(intent, null);
                    Analytics analytics = Analytics.getInstance(companyPageActivity);
                    analytics.track("Clicked Action", MapBuilder.params("Company Page", "location", "Edit Company", "text"));
                    return;
                }
                return;
            case 3:
                int i5 = CompanyPageActivity.DEFAULT_INDEX;
                // For non-members this button does nothing.
                if (companyPageActivity.isMember()) {
                    Intent intent2 = new Intent(companyPageActivity, CompanyMembersActivity.class);
                    Seekable seekable = companyPageActivity.company;
                    intent2.putExtra("companyKey", seekable.getKey());
                    companyPageActivity.startActivity(intent2);
                    return;
                }
                return;
            case 4:
                int i6 = CompanyPageActivity.DEFAULT_INDEX;
                Intent intent3 = new Intent(companyPageActivity, PlacesActivity.class);
                // The value from getPlaces() is sent under the placeID extra.
                intent3.putExtra("placeID", companyPageActivity.getPlaces());
                companyPageActivity.startActivity(intent3);
                return;
            default:
                int i7 = CompanyPageActivity.DEFAULT_INDEX;
                Object tag = view.getTag();
                // The time frame comes from the tapped view's tag. Both a TimeFrame tag and a
                // string defaultPublicPageKey are needed, otherwise the tap does nothing.
                TimeFrame timeFrame = tag instanceof TimeFrame ? (TimeFrame) tag : null;
                if (timeFrame != null) {
                    Moment moment2 = companyPageActivity.company;
                    Object field2 = moment2 != null ? moment2.getField("defaultPublicPageKey") : null;
                    if (field2 instanceof String) {
                        str = (String) field2;
                    }
                    if (str != null) {
                        Intent intent4 = new Intent(companyPageActivity, PaginatedEventsActivity.class);
                        intent4.putExtra("state", timeFrame);
                        // The list opens as a public page list, keyed by the company's default
                        // public page.
                        intent4.putExtra("eventType", ListType.PublicPage);
                        intent4.putExtra("key", str);
                        companyPageActivity.startActivity(intent4);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
