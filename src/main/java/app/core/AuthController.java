package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.billing.ApiClient;
import app.billing.ApiClient2;
import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.DatabaseAuth;
import app.billing.Moment;
import app.billing.SessionProvider;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import app.lifecycle.Database;
import io.branch.referral.Branch;
import app.session.Session;
import app.callback.MapBuilder;
import util.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Authentication and session controller for the application.
 * <p>
 * This class is responsible for:
 * <ul>
 *     <li>Managing the current login state</li>
 *     <li>Supporting multiple authentication providers (email, Google, Facebook, Apple, and Lanvalio tokens)</li>
 *     <li>Watching the current user profile</li>
 *     <li>Resetting the session and clearing local preferences</li>
 *     <li>Registering and unregistering FCM push tokens for the currently authenticated user</li>
 * </ul>
 */
public final class AuthController implements SessionProvider {

    /**
     * Typed as ApiClient2 but cast to ApiClient wherever the access token is cleared.
     */
    public final ApiClient2 firebaseAuth;
    public final Database database;
    public final DatabaseAuth authService;
    public final AppConfig taskRunner;
    public final Context context;
    public FavoriteCellState state;
    public Consumer callback;
    public String pendingToken;
    public HashSet<String> selectedItems;
    public final LoginStateListener errorHandler;
    public String pushToken;
    public Map extras;

    /**
     * Starts logged out, with no push token and with empty selection, extras and callback lists.
     */
    public AuthController(Context context) {
        this.context = context;
        this.firebaseAuth = AppState.getServer();
        this.database = AppState.getDatabase();
        this.authService = AppState.getDatabaseAuth();
        this.taskRunner = AppState.getConfigurationManager();
        this.state = FavoriteCellState.LoggedOut;
        this.errorHandler = new LoginStateListener(this);
        this.selectedItems = new HashSet<>();
        this.pendingLogin = false;
        this.pushToken = null;
        this.extras = new HashMap<String, Object>();
        this.pendingCallbacks = new ArrayList<>();
        this.listeners = new ArrayList<>();
    }

    public Moment userSubscription;

    public Moment profileSubscription;

    public Map userData;

    public boolean pendingLogin;

    public final ArrayList listeners;

    public ArrayList pendingCallbacks;

    public JSONObject userJson;

    /** The signed-in user's reels, as last loaded. */
    public ArrayList reels = new ArrayList();

    /**
     * Fully reset the user session.
     * <ul>
     *   <li>Stops the profile subscription and clears the cached user data.</li>
     *   <li>Clears locally stored credentials and preferences.</li>
     *   <li>Logs out of Facebook if a Facebook access token exists.</li>
     *   <li>Resets the in-memory authentication state.</li>
     * </ul>
     */
    public final void resetSession() {
        // The profile watch is stopped before its cached data is dropped, so a late update cannot
        // bring the old user's data back. userData is only cleared when a subscription existed.
        Moment subscription = this.profileSubscription;
        if (subscription != null) {
            subscription.unwatch();
            this.profileSubscription = null;
            this.userData = null;
        }

        SharedPreferences myPrefs = ViewFinder.getPreferences(this.context);
        SharedPreferences.Editor editor = myPrefs.edit();
        // apply() writes asynchronously, so a read straight after can still see the old values in
        // storage. The in-memory editor state is updated at once.
        editor.remove("lanvalioToken")
                .remove("facebookToken")
                .remove("defaultCompanyKey")
                .remove("defaultPages")
                .remove("selectedSport")
                .remove("cameraOptions")
                .remove("userClosedHowToAt")
                .remove("defaultCampaignKey")
                .remove("lastAppReviewTimestamp")
                .apply();

        // userJson is cleared only when a Facebook session exists.
        if (AccessToken.getCurrentAccessToken() != null) {
            this.userJson = null;
            LoginManager.getInstance().logOut();
        }

        this.pendingToken = null;

        // Zeroing tokenTime together with the token means the client holds no usable access token
        // until the next login.
        ApiClient apiClient = (ApiClient) this.firebaseAuth;
        apiClient.accessToken = null;
        apiClient.tokenTime = 0L;
        this.state = FavoriteCellState.LoggedOut;
        // A new set replaces the old one, so a holder of the previous set keeps its old contents.
        this.selectedItems = new HashSet<>();
    }

    /**
     * Any access token from an earlier login is cleared before the new login type is saved.
     */
    public final void setLoginType(String loginType) {
        ApiClient apiClient = (ApiClient) this.firebaseAuth;
        apiClient.accessToken = null;
        apiClient.tokenTime = 0L;

        // Save as last used login type
        ViewFinder.getPreferences(this.context).edit().putString("loginType", loginType).apply();
    }

    /**
     * The token is always stored. It is sent to the server only when logged in with a known user
     * id; otherwise it waits for a later registerPushToken call.
     */
    public final void updatePushToken(String token) {
        this.pushToken = token;
        AuthManager authService = (AuthManager) this.authService;
        Session auth = authService.getCurrentSession();
        String userId = auth != null ? auth.getUserId() : null;
        if (this.state == FavoriteCellState.LoggedIn && userId != null) {
            this.registerPushToken(userId, token, null);
        }

    }

    public final Map getUserData() {
        Moment it = this.userSubscription;
        if (it != null) {
            Map userData = (Map) it.value();
            if (userData != null) {
                return userData;
            }
        }

        return new HashMap();
    }

    public final Map getCachedUser() {
        Map it = this.userData;
        return it != null ? it : new HashMap();
    }

    /**
     * Centralized handler for all login errors.
     * <p>
     * Steps:
     * <ol>
     *   <li>Log the error.</li>
     *   <li>Reset any in-memory or stored auth data via {@link #resetSession()}.</li>
     *   <li>Forward the error via {@link LoginStateListener#onResult(Error)}.</li>
     *   <li>Clear the pending login callback.</li>
     * </ol>
     *
     * @param error The {@link Error} describing what went wrong during login.
     */
    public final void handleLoginError(Error error) {
        // resetSession runs before the error is forwarded, so listeners see a logged-out state.
        Log.e("Lanvalio", "Login error", error);
        this.resetSession();
        this.errorHandler.onResult(error);
        // The callback is cleared last, so a later login cannot receive this login's result.
        this.callback = null;
    }

    /**
     * Logs the user in using an Apple authentication task.
     * <p>
     * Steps:
     * <ol>
     *   <li>Set the login state to {@link FavoriteCellState#LoggingIn} and store the callback.</li>
     *   <li>If the {@link Task} is not complete, register completion, cancellation and failure listeners.</li>
     *   <li>If the {@link Task} is already complete:
     *       <ul>
     *           <li>If successful and the user ID is not null, set the login type to {@code "apple"}
     *               and pass an {@link ActionCallback} to the {@link AppConfig} task runner.</li>
     *           <li>Otherwise, call {@link #handleLoginError}.</li>
     *       </ul>
     *   </li>
     * </ol>
     *
     * @param task     The task representing the result of the Apple login.
     * @param callback The callback stored for the login.
     */
    public final void loginWithApple(Task task, Consumer callback) {
        // State and callback are set first, because the listeners below may fire right after they
        // are added.
        this.state = FavoriteCellState.LoggingIn;
        this.callback = callback;
        if (!task.isComplete()) {
            task.addOnCompleteListener(new AuthResultListener(this, 1));
            task.addOnCanceledListener(new CanceledListener(this));
            task.addOnFailureListener(new com.google.firebase.appcheck.internal.c_2(this, 1));
        } else {
            AuthManager authService = (AuthManager) this.authService;
            Session session = authService.getCurrentSession();
            String userId =  session != null ? session.getUserId() : null;
            if (task.isSuccessful()) {
                // A successful task with no current Firebase user still counts as a failure.
                if (userId != null) {
                    this.setLoginType("apple");

                    this.taskRunner.load(new ActionCallback(this, userId, 3));
                } else {
                    this.handleLoginError(new Error("Login failed (user unknown)"));
                }
            } else {
                Throwable exception = task.getException();
                // Falls back to a generic message when the task failed without an exception.
                String msg = exception != null ? exception.getMessage() : "Login failed (exception)";

                this.handleLoginError(new Error(msg));
            }
        }

    }

    /**
     * Logs the user into the app using the current Facebook access token.
     * <ol>
     *   <li>Update the app state to {@link FavoriteCellState#LoggingIn}, store the callback
     *       and clear the pending token.</li>
     *   <li>If no Facebook access token exists, fail the login via {@link #handleLoginError(Error)}.</li>
     *   <li>Otherwise convert the token into a Firebase credential, keep it on the
     *       {@link AuthManager} and sign in to Firebase with it.</li>
     * </ol>
     *
     * @param callback The callback stored for the login.
     */
    public final void loginWithFacebook(Consumer callback) {
        this.state = FavoriteCellState.LoggingIn;
        this.callback = callback;
        // Any Lanvalio token from an earlier attempt is cleared, so it cannot be mixed into this
        // login.
        this.pendingToken = null;
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            this.handleLoginError(new Error("Not logged in Facebook"));
        } else {
            String tokenString = token.getToken();
            AuthManager authService = (AuthManager) this.authService;
            AuthCredential credential;

            credential = FacebookAuthProvider.getCredential(tokenString);
            // The credential is kept on the AuthManager before sign-in starts.
            authService.facebookCredential = credential;

            FirebaseAuth auth = authService.auth;
            // The Facebook AccessToken object is passed to the completion listener along with the
            // controller.
            auth.signInWithCredential(credential).addOnCompleteListener(new TaskCompleteListener(this, token, 2));
        }

    }
    /**
     * Signs in to Firebase with a Google ID token. A null access token is passed, so the ID token
     * alone is used. The credential is kept on the AuthManager, and the result goes to a
     * TaskCompleteListener with the ID token.
     */
    public final void loginWithGoogle(String idToken, Consumer callback) {
        this.state = FavoriteCellState.LoggingIn;
        this.callback = callback;
        this.pendingToken = null;

        AuthManager authService = (AuthManager) this.authService;
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, (String) null);
        authService.googleCredential = credential;
        FirebaseAuth auth = authService.auth;
        auth.signInWithCredential(credential).addOnCompleteListener(new TaskCompleteListener(this, idToken, 0));
    }

    /**
     * Logs the user in using a Lanvalio authentication token.
     * <ol>
     *   <li>Update the app state to {@link FavoriteCellState#LoggingIn}.</li>
     *   <li>Store the callback and save the token as the pending token.</li>
     *   <li>Log out any existing Facebook session.</li>
     *   <li>Build a JSON payload containing {@code lanvalioToken} and {@code deviceID}.</li>
     *   <li>Send it to {@code lanvalio-token-validation-requests/} with an {@link ActionCallback}
     *       and an {@link EmailUpdater} as handlers.</li>
     * </ol>
     *
     * @param token    The Lanvalio authentication token.
     * @param callback The callback stored for the login.
     */
    public final void loginWithLanvalioToken(String token, Consumer callback) {
        this.state = FavoriteCellState.LoggingIn;
        this.callback = callback;
        // Unlike the other login paths, this one keeps the token as pendingToken until the request
        // finishes.
        this.pendingToken = token;
        this.userJson = null;

        LoginManager.getInstance().logOut();

        String id = AppState.getDeviceId();

        JSONObject json = new JSONObject();

        try {
            // putOpt skips null values, so a null token or device id leaves that key out of the
            // payload.
            json.putOpt("lanvalioToken", token);
            json.putOpt("deviceID", id);
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped in an unchecked exception.
            throw new kotlin.NoWhenBranchMatchedException(e);
        }

        this.firebaseAuth.request(1, "lanvalio-token-validation-requests/", json, new ActionCallback(this, token, 0), new EmailUpdater(this));
    }

    /**
     * Handles the email/password login flow using Firebase Authentication.
     * <ol>
     *   <li>Update the login state to {@link FavoriteCellState#LoggingIn}.</li>
     *   <li>Store the provided callback.</li>
     *   <li>Reset {@code pendingToken} and {@code userJson}, and log out any existing Facebook session.</li>
     *   <li>Sign in to Firebase with the given {@code email} and {@code password},
     *       handling the result in an {@link AuthResultListener}.</li>
     * </ol>
     *
     * @param email    The user's email address.
     * @param password The user's password.
     * @param callback The callback stored for the login.
     */
    public final void loginWithEmail(String email, String password, Consumer callback) {
        this.state = FavoriteCellState.LoggingIn;
        this.callback = callback;
        this.pendingToken = null;
        this.userJson = null;
        LoginManager.getInstance().logOut();

        AuthManager authService = (AuthManager) this.authService;
        FirebaseAuth auth = authService.auth;
        auth.signInWithEmailAndPassword(email, password).addOnCompleteListener(new AuthResultListener(this, 0));
    }

    /**
     * Logs the user out of the application.
     * <ol>
     *   <li>If a user is currently logged in, delete this device's
     *       {@code notification-tokens/} entry.</li>
     *   <li>Sign out from Firebase Authentication.</li>
     *   <li>Log out from Branch.</li>
     *   <li>Clear the stored login type from the preferences.</li>
     * </ol>
     */
    public final void logout2() {
        // The device entry is deleted while the user session still exists, because the user id
        // in its path is gone after signOut.
        AuthManager authService = (AuthManager) this.authService;
        Session auth = authService.getCurrentSession();
        if (auth != null) {
            final String id = AppState.getDeviceId();
            final String userId = auth.getUserId();
            String location = "notification-tokens/" + userId + "/devices/" + id;
            this.firebaseAuth.delete(location,
                    new com.google.android.exoplayer2.drm.c_2(9),
                    new com.google.android.exoplayer2.drm.c_2(10));
        }

        authService.auth.signOut();
        Branch.getInstance().logout();

        SharedPreferences myPrefs = ViewFinder.getPreferences(this.context);
        SharedPreferences.Editor editor = myPrefs.edit();
        // commit() writes synchronously, unlike the apply() in resetSession.
        editor.remove("loginType").commit();

    }

    /**
     * With no push token nothing is sent, and a non-null callback receives false. The entry path
     * is notification-tokens/<userId>/devices/<deviceId>.
     */
    public final void registerPushToken(String userId, String pushToken, ActionCallback callback) {
        String id = AppState.getDeviceId();
        String language = Locale.getDefault().getLanguage();
        // Logs only whether a token exists; the token value itself is never logged.
        Log.i("Lanvalio", "Push token: " + (pushToken != null ? "<redacted>" : null));
        if (pushToken != null) {
            JSONObject json = new JSONObject();

            try {
                json.putOpt("fcmToken", pushToken);
                json.putOpt("language", language);
            } catch (JSONException e) {
                throw new kotlin.NoWhenBranchMatchedException(e);
            }

            String location = MapBuilder.concat("notification-tokens/", userId, "/devices/", id);
            // The same listener type handles both outcomes and reports them to the given callback.
            this.firebaseAuth.request(1, location, json, new PushTokenListener(callback), new PushTokenListener(callback));
        } else if (callback != null) {
            callback.handleResult(false);
        }

    }

    /**
     * Watches the user profile for the given user ID.
     * <ol>
     *   <li>Construct the database path: "Users/&lt;userId&gt;".</li>
     *   <li>Obtain a reference to that node from the {@link Database}.</li>
     *   <li>Keep it in {@code this.profileSubscription} so that {@link #resetSession()} can stop it.</li>
     *   <li>Watch it with a {@link LoginCallback}.</li>
     * </ol>
     *
     * @param userId The identifier of the authenticated user.
     * @param callback The callback handed to the {@link LoginCallback}.
     */
    public final void loadUserProfile(String userId, Consumer callback) {
        String path = "Users/" + userId;
        Moment ref = this.database.getNodeRef(path);
        // Overwrites any earlier subscription without unwatching it.
        this.profileSubscription = ref;
        ref.watch(new LoginCallback(this, userId, callback));
    }
}
