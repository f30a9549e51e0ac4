/*
 * Handles dialog button clicks on the company page. Type 0 is the options list: item 0 opens the
 * share screen with the company's link, name and key, and item 1 asks the user to confirm leaving
 * the organization. The confirm dialog's OK button uses this class again with type 1. That type
 * deletes the user's membership record, and CompanyPageCallback types 4 and 5 handle the outcome.
 * The user key is carried from the options dialog to the confirm dialog.
 */
package app.companies;

import android.content.DialogInterface;
import android.content.Intent;

import analytics.AnalyticsParams;
import app.billing.Moment;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.lanvalio.android.R;
import com.lanvalio.companies.CompanyPageActivity;
import com.lanvalio.share.ShareOptionsActivity;

import java.util.HashMap;
import java.util.Objects;

import share.ShareContent;

public final class CompanyPageDialogListener implements DialogInterface.OnClickListener {
    // Selects which of the click bodies below runs.
    public final int type;
    public final CompanyPageActivity activity;
    public final String userKey;

    public CompanyPageDialogListener(CompanyPageActivity activity, String userKey, int type) {
        this.type = type;
        this.activity = activity;
        this.userKey = userKey;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        CompanyPageActivity activity = this.activity;
        String userKey = this.userKey;
        switch (this.type) {
            case 0:
                // Item 0 shares and item 1 asks to leave; any other index only dismisses the
                // dialog.
                if (which != 0) {
                    if (which == 1) {
                        // Leaving needs a user key; a null key throws here before the confirm
                        // dialog is shown.
                        Objects.requireNonNull(userKey);
                        SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(activity);
                        builder.setTitle(activity.getString(R.string.exit_organization));
                        builder.setMessage(activity.getString(R.string.exit_organization_confirm));
                        builder.setNegativeButton(activity.getString(R.string.cancel), null);
                        builder.setPositiveButton(activity.getString(R.string.ok), new CompanyPageDialogListener(activity, userKey, 1));
                        builder.show();
                    }
                } else {
                    ShareContent content = new ShareContent();
                    content.title = activity.getString(R.string.share_company);
                    Moment company = activity.company;
                    Object shortUrl;
                    if (company != null) {
                        shortUrl = company.getField("shortUrl");
                    } else {
                        shortUrl = null;
                    }
                    // A missing or non-string shortUrl is passed on as null.
                    content.shortUrl = shortUrl instanceof String ? (String) shortUrl : null;
                    Moment namedCompany = activity.company;
                    Object nameValue;
                    if (namedCompany != null) {
                        nameValue = namedCompany.getField("name");
                    } else {
                        nameValue = null;
                    }
                    String name;
                    if (nameValue instanceof String) {
                        name = (String) nameValue;
                    } else {
                        name = null;
                    }
                    // A company without a string name is shared under the unnamed label.
                    content.name = name == null ? activity.getResources().getString(R.string.unnamed) : name;
                    content.text = activity.getString(R.string.share_company_desc);
                    content.analyticsEvent = "Shared Company";
                    AnalyticsParams analyticsParams = new AnalyticsParams();
                    Moment analyticsCompany = activity.company;
                    // The company key goes into both the analytics properties and the extra map.
                    // It is null when no company is loaded.
                    analyticsParams.put(analyticsCompany != null ? analyticsCompany.getKey() : null, "companyKey");
                    content.analyticsProps = analyticsParams;
                    HashMap map = new HashMap<>();
                    content.extra = map;
                    Moment paramsCompany = activity.company;
                    map.put("companyKey", paramsCompany != null ? paramsCompany.getKey() : null);
                    Intent intent = new Intent(activity, ShareOptionsActivity.class);
                    // The share content reaches the share screen as JSON under the shareable
                    // extra.
                    intent.putExtra("shareable", content.toJson());
                    activity.startActivity(intent);
                }
                // The options dialog is dismissed for every index, including those with no action.
                dialogInterface.dismiss();
                return;
            default:
                String companyKey = activity.getCompanyKey();
                // Without a company key, nothing is deleted and the wait view is not shown.
                if (companyKey != null) {
                    activity.showWaitView();
                    // Example: company key c1 and user key u9 give companies/c1/members/u9.
                    String path = "companies/" + companyKey + "/members/" + userKey;
                    activity.appState.delete(path, new CompanyPageCallback(activity, 4), new CompanyPageCallback(activity, 5));
                }
                return;
        }
    }
}
