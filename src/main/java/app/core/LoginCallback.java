/*
 * Reacts to the profile subscription in AuthController's login chain. onLoaded caches the profile
 * map, subscribes to the user's UserClaimRoles node and decides pendingLogin. Then, by the
 * loginType kept in shared preferences, it identifies the user for analytics, tracks a "Signed In"
 * event and sets the Branch identity; for Facebook and Google logins it also writes the email
 * under users/<accountId>. It ends by passing a null error to the optional listener. onUpdated
 * turns any update into an internal-error login failure, and onWaiting refreshes userData and
 * notifies the owner's ProfileListeners.
 */
package app.core;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.google.android.exoplayer2.drm.c_2;
import com.lanvalio.android.R;

import app.session.Session;
import analytics.Analytics;
import analytics.AnalyticsParams;
import analytics.UserProperties;
import app.billing.AuthManager;
import app.billing.DatabaseAuth;
import app.billing.Moment;
import app.billing.MomentListener;
import app.callback.MapBuilder;
import util.ViewFinder;

import io.branch.referral.Branch;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginCallback implements MomentListener {
    public final AuthController owner;
    public final String userId;
    public final Consumer listener;

    public LoginCallback(AuthController authController, String str, Consumer consumer) {
        this.owner = authController;
        this.userId = str;
        this.listener = consumer;
    }

    @Override
    public final void onLoaded(Moment data) {
        AuthController owner = this.owner;
        Moment profileSubscription = owner.profileSubscription;
        // The profile is copied into userData, and the roles node watched, only once the
        // subscription holds a loaded value; otherwise userData keeps its prior value.
        if (profileSubscription != null && profileSubscription.isLoaded()) {
            owner.userData = (Map) owner.profileSubscription.value();
            String rolesPath = "UserClaimRoles/" + this.userId;
            (owner.userSubscription = owner.database.getNodeRef(rolesPath)).observe(new c_2(15));
        }
        Boolean profileDefined = (Boolean) owner.getCachedUser().get("profileDefined");
        // A missing or false profileDefined marks the login pending: {} gives null and so true,
        // while {profileDefined: true} gives false.
        owner.pendingLogin = profileDefined == null || !profileDefined;
        SharedPreferences prefs = ViewFinder.getPreferences(owner.context);
        String email = "";
        // An absent loginType reads as "", which matches neither provider and lands in the last
        // branch.
        String previousLoginType = prefs.getString("loginType", "");
        boolean isFacebook = previousLoginType.equals("facebook");
        DatabaseAuth database = owner.authService;
        // Needs both a stored "facebook" login type and a current access token. A facebook type
        // without a token is not "google" either, so it takes the last branch.
        if (isFacebook && AccessToken.getCurrentAccessToken() != null) {
            AccessToken token = AccessToken.getCurrentAccessToken();
            // The Graph request for id, name and email is fired only when no user JSON is cached.
            // Its response is not awaited, so the code below reads whatever userJson held before
            // the call.
            if (owner.userJson == null) {
                GraphRequest request = GraphRequest.newMeRequest(token,
                        new androidx.fragment.app.f_2(29, owner, null));
                Bundle params = new Bundle();
                params.putString("fields", "id,name,email");
                request.setParameters(params);
                request.executeAsync();
            }
            String language = Locale.getDefault().getLanguage();
            AuthManager authManager = (AuthManager) database;
            // In this branch the analytics and Branch identity come from getIdToken, while the
            // other branches use the session's user id.
            String accountId = authManager.getIdToken();
            JSONObject userJson = owner.userJson;
            String userEmail;
            // The cached Graph JSON's email, or "" when it has none, takes precedence over the
            // session email.
            if (userJson != null) {
                userEmail = userJson.optString("email", "");
            } else {
                userEmail = authManager.getCurrentSession().getEmail();
            }
            UserProperties userProps = new UserProperties();
            userProps.setEmail(userEmail);
            userProps.put("Android v1.21.16b3509", "appVersion");
            userProps.put(language, "language");
            Analytics.getInstance(FacebookSdk.getApplicationContext()).identify(accountId, userProps);
            AnalyticsParams customProps = new AnalyticsParams();
            customProps.put(userEmail, "email");
            customProps.put("facebook", "source");
            customProps.put("android", "app");
            customProps.put(language, "language");
            Analytics.getInstance(FacebookSdk.getApplicationContext()).track("Signed In", customProps);
            Branch.getInstance().setIdentity(accountId);
            // The email is written back only when the Graph JSON was already cached.
            if (userJson != null && userEmail != null) {
                JSONObject value = new JSONObject();
                try {
                    value.putOpt("email", userEmail);
                } catch (JSONException e) {
                    // putOpt declares a checked JSONException, which is rethrown unchecked because
                    // this callback cannot declare it.
                    throw new kotlin.NoWhenBranchMatchedException(e);
                }
                owner.firebaseAuth.request(2, MapBuilder.concat("users/", accountId), value, new c_2(11),
                        new c_2(12));
            }
        } else if (previousLoginType.equals("google")) {
            String language = Locale.getDefault().getLanguage();
            Session userSession = ((AuthManager) database).getCurrentSession();
            String accountId;
            if (userSession != null) {
                accountId = userSession.getUserId();
            } else {
                accountId = null;
            }
            // With no session or user id, nothing is identified, tracked or written, but the
            // listener below still runs.
            if (accountId != null) {
                if (userSession.getEmail() != null) {
                    email = userSession.getEmail();
                }
                UserProperties userProps = new UserProperties();
                userProps.setEmail(email);
                userProps.put("Android v1.21.16b3509", "appVersion");
                userProps.put(language, "language");
                Analytics.getInstance(FacebookSdk.getApplicationContext()).identify(accountId, userProps);
                AnalyticsParams customProps = new AnalyticsParams();
                customProps.put(email, "email");
                customProps.put("email", "source");
                customProps.put("android", "app");
                customProps.put(language, "language");
                Analytics.getInstance(FacebookSdk.getApplicationContext()).track("Signed In", customProps);
                Branch.getInstance().setIdentity(accountId);

                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.putOpt("email", email);
                } catch (JSONException e) {
                    throw new kotlin.NoWhenBranchMatchedException(e);
                }
                owner.firebaseAuth.request(2, "users/".concat(accountId), jSONObject, new c_2(13),
                        new c_2(14));
            }
        } else {
            // Any other login type gets the same identify and "Signed In" tracking as the Google
            // branch, without the users/ write.
            String language = Locale.getDefault().getLanguage();
            Session userSession = ((AuthManager) database).getCurrentSession();
            String accountId;
            if (userSession != null) {
                accountId = userSession.getUserId();
            } else {
                accountId = null;
            }
            if (accountId != null) {
                if (userSession.getEmail() != null) {
                    email = userSession.getEmail();
                }
                UserProperties userProps = new UserProperties();
                userProps.setEmail(email);
                userProps.put("Android v1.21.16b3509", "appVersion");
                userProps.put(language, "language");
                Analytics.getInstance(FacebookSdk.getApplicationContext()).identify(accountId, userProps);
                AnalyticsParams customProps = new AnalyticsParams();
                customProps.put(email, "email");
                customProps.put("email", "source");
                customProps.put("android", "app");
                customProps.put(language, "language");
                Analytics.getInstance(FacebookSdk.getApplicationContext()).track("Signed In", customProps);
                Branch.getInstance().setIdentity(accountId);
            }
        }

        // Reached on every path, including those that tracked nothing; the null argument means no
        // error.
        Consumer callback = this.listener;
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public final void onUpdated(Moment data) {
        AuthController owner = this.owner;
        // Any update to the profile is treated as a failure and reported through handleLoginError
        // with the localized internal error text.
        String msg = owner.context.getString(R.string.internal_error);
        owner.handleLoginError(new Error(msg));
    }

    @Override
    public final void onWaiting(Moment data, Set eventList) {
        // The listeners lock covers both the userData refresh and the notification loop, so code
        // that takes the same lock to add or remove listeners cannot change the list
        // mid-iteration.
        synchronized (this.owner.listeners) {
            Moment profileSubscription = this.owner.profileSubscription;
            if (profileSubscription != null && profileSubscription.isLoaded()) {
                this.owner.userData = (Map) this.owner.profileSubscription.value();
                // The server changes the roles record (default PINs, companies) before the
                // profile, so the roles are read again as on the first load.
                Moment roles = this.owner.userSubscription;
                if (roles != null) {
                    roles.observe(new c_2(15));
                }
            }
            for (ProfileListener profileListener : (ArrayList<ProfileListener>) this.owner.listeners) {
                // getCachedUser is called again for each listener rather than once before the
                // loop.
                profileListener.onProfileChanged(this.owner.getCachedUser());
            }
        }
    }

    /**
     * Removal of the node triggers nothing here.
     */
    @Override
    public final void onRemoved(Moment data) {
    }
}
