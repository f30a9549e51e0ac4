/*
 * Tracks whether this device's push token is registered for the signed-in user. The constructor
 * infers it from AuthController's login state and token. updateRegistration reads the current
 * Firebase token and the session's user id. It stores the token on AuthController and hands both
 * to registerPushToken. Without a signed-in user it marks the device unregistered and tells the
 * callback false.
 */
package com.lanvalio.common;

import com.google.firebase.iid.FirebaseInstanceId;

import app.billing.AuthManager;
import app.core.ActionCallback;
import app.core.AuthController;
import app.core.FavoriteCellState;
import app.session.Session;

/**
 * Keeps this device's push token registered with the server for the signed-in user, through
 * AuthController (notification-tokens/<uid>/devices/<deviceId>).
 */
public final class NotificationManager {
    public final AuthController authController;
    /**
     * In this class it is only set in the constructor and cleared on sign-out.
     */
    public boolean registered;

    public NotificationManager(AuthController authController) {
        this.authController = authController;
        // AuthController sends the push token as soon as it has one for a logged-in user.
        this.registered = authController.state == FavoriteCellState.LoggedIn && authController.pushToken != null;
    }

    /**
     * Sends the present token for the signed-in user; the callback (may be null) hears whether
     * the server took it.
     */
    public final void updateRegistration(ActionCallback callback) {
        // The Firebase token can be null before one has been generated; it is still passed on as
        // is.
        String token = FirebaseInstanceId.getInstance().getToken();
        Session session = ((AuthManager) this.authController.authService).getCurrentSession();
        String userId = session != null ? session.getUserId() : null;
        if (userId == null) {
            // Signed out since: there is no one to register the token for.
            this.registered = false;
            if (callback != null) {
                callback.handleResult(false);
            }
            return;
        }
        // Stored first so AuthController holds the latest token while registering it.
        this.authController.pushToken = token;
        this.authController.registerPushToken(userId, token, callback);
    }
}
