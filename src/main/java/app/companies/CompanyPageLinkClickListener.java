/*
 * Handles taps on the company name cell. Types 0 to 4 open one of the company's social or web
 * links, and any other type toggles following. A follow toggle flips the cell state first. It then
 * writes an empty JSON object at the follower path to follow, or deletes that path to unfollow.
 * The path is keyed by the signed-in user's ID token.
 */
package app.companies;

import android.view.View;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Seekable;
import app.callback.MapBuilder;

import com.lanvalio.companies.CompanyPageNameCell;

import org.json.JSONObject;

public final class CompanyPageLinkClickListener implements View.OnClickListener {
    // Selects which link or button this listener handles.
    public final int type;
    public final CompanyPageNameCell cell;

    public CompanyPageLinkClickListener(CompanyPageNameCell cell, int type) {
        this.type = type;
        this.cell = cell;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CompanyPageNameCell cell = this.cell;
        switch (this.type) {
            case 0:
                cell.openSocialNetwork("instagram");
                return;
            case 1:
                cell.openSocialNetwork("twitter");
                return;
            case 2:
                cell.openSocialNetwork("facebook");
                return;
            case 3:
                cell.openSocialNetwork("tiktok");
                return;
            case 4:
                cell.openSocialNetwork("web");
                return;
            default:
                // The cell is flipped before the server call and is not flipped back if the
                // company, its key or the token is missing.
                cell.setFollowing(!cell.following);
                boolean following = cell.following;
                Seekable company = cell.company;
                if (company != null) {
                    String key = company.getKey();
                    if (key != null) {
                        String userKey = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
                        if (userKey != null) {
                            // Example: company key c1 and token t7 give companies/c1/followers/t7.
                            String path = MapBuilder.concat("companies/", key, "/followers/", userKey);
                            if (following) {
                                // No callbacks are passed for either request.
                                AppState.getServer().put(path, new JSONObject(), null, null);
                            } else {
                                AppState.getServer().delete(path, null, null);
                            }
                        }
                    }
                }
                return;
        }
    }
}
