/*
 * Handles results for one target Moment on behalf of a BaseActivity. As a response listener it
 * hides progress, reads the url field of the JSON reply, and stores it on the moment as
 * shortInviteUrl before passing the moment to shareEventInvite. When no url comes back, it logs an
 * error instead. As a node visitor it plays the target if it has loaded, and otherwise unblocks
 * touch.
 */
package app.core;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

import app.billing.Moment;
import app.billing.NodeVisitor;

public final class InviteUrlResponseListener implements NodeVisitor, Response.Listener {

    public final int kind;
    public final BaseActivity activity;
    public final Moment target;

    public InviteUrlResponseListener(BaseActivity activity, Moment moment, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.target = moment;
    }

    @Override
    public final void onNode(Moment moment) {
        BaseActivity activity = this.activity;
        activity.getClass();
        Moment target = this.target;
        if (!target.isLoaded()) {
            activity.touchBlocked = false;
        } else {
            activity.playMoment(target, null, null, null);
        }
    }

    @Override
    public final void onResponse(Object response) {
        // kind only chooses the log text: 1 for invite, any other value for template; the success
        // path is the same.
        int kind = this.kind;
        Moment target = this.target;
        BaseActivity activity = this.activity;
        JSONObject response2;
        String string;
        switch (kind) {
            case 1:
                response2 = (JSONObject) response;
                activity.hideProgress();
                // optString returns an empty string rather than null for a missing key, so the
                // isEmpty check is what catches a reply without a url.
                string = response2.optString("url");
                if (string == null || string.isEmpty()) {
                    Log.e("MediaApp", "Failed to get short url for invite, no returned url");
                } else {
                    // Stored on the moment before the moment reaches shareEventInvite.
                    target.set(string, "shortInviteUrl");
                    activity.shareEventInvite(target);
                }
                break;

            default:
                response2 = (JSONObject) response;
                activity.hideProgress();
                string = response2.optString("url");
                if (string == null || string.isEmpty()) {
                    Log.e("MediaApp", "Failed to get short url for template, no returned url");
                } else {
                    target.set(string, "shortInviteUrl");
                    activity.shareEventInvite(target);
                }
                break;
        }
    }
}
