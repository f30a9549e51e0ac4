package com.lanvalio.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lanvalio.LocalServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.AppState;
import app.billing.AuthManager;
import app.core.AuthController;
import app.core.FavoriteCellState;

/**
 * The push token changed: the system starts PushIDService (INSTANCE_ID_EVENT) and Firebase calls
 * its onTokenRefresh; a device already registered for the signed-in user sends the new token to
 * notification-tokens/<uid>/devices/<deviceId>.
 */
@RunWith(RobolectricTestRunner.class)
public class PushIDServiceTest {
    private LocalServer server;
    private FavoriteCellState stateBefore;
    private String tokenBefore;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        AuthController login = AppState.getLoginManager();
        stateBefore = login.state;
        tokenBefore = login.pushToken;
    }

    @After
    public void stop() {
        AuthController login = AppState.getLoginManager();
        login.state = stateBefore;
        login.pushToken = tokenBefore;
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    /** Firebase's token event, started as the system starts the service that the manifest names for it. */
    private static PushIDService refreshToken() {
        Intent event = new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0);
        assertEquals(PushIDService.class.getName(), info.serviceInfo.name);
        return Robolectric.buildService(PushIDService.class, event).create().startCommand(0, 1).get();
    }

    @Test
    public void aRefreshedTokenIsRegisteredForTheSignedInUser() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken("token-push");
        AuthController login = AppState.getLoginManager();
        // as the start-up leaves a signed-in user whose token was sent
        login.state = FavoriteCellState.LoggedIn;
        login.pushToken = "old-token";
        String uid = ((AuthManager) login.authService).getCurrentSession().getUserId();

        refreshToken();
        String prefix = "POST /notification-tokens/" + uid + "/devices/" + AppState.getDeviceId() + " ";
        LocalServer.until(() -> server.find(prefix) != null);

        String sent = server.find(prefix);
        assertNotNull(String.valueOf(server.requests), sent);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, new JSONObject(sent.substring(prefix.length())).getString("fcmToken"));
        assertEquals(token, login.pushToken);
    }

    @Test
    public void aLogoutDeletesTheDevicesTokenEntry() throws Exception {
        FirebaseAuth.getInstance().signInWithCustomToken("token-push");
        AuthController login = AppState.getLoginManager();
        String uid = ((AuthManager) login.authService).getCurrentSession().getUserId();
        login.logout2();
        server.await("DELETE /notification-tokens/" + uid + "/devices/" + AppState.getDeviceId());
    }

    // A device that never registered sends nothing; one registered for a user who has signed out
    // since sends nothing either and counts as unregistered.
    @Test
    public void onlyARegisteredSignedInDeviceSendsItsToken() throws Exception {
        AuthController login = AppState.getLoginManager();
        login.state = FavoriteCellState.LoggedOut;
        login.pushToken = null;
        refreshToken();

        login.state = FavoriteCellState.LoggedIn;
        login.pushToken = "old-token";
        PushIDService signedOut = refreshToken();
        LocalServer.settle();

        assertNull(server.find("POST /notification-tokens/"));
        assertFalse(signedOut.blManager.registered);
        assertEquals("old-token", login.pushToken);
    }
}
