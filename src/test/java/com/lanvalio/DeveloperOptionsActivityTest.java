/*
 * Checks the developer options screen end to end against a LocalServer. Saving a typed address
 * stores it with a trailing slash, and requests then reach that server. Reopening the screen shows
 * the stored value. Saving an empty field removes the preference, so ApiClient falls back to the
 * api_server_url string. A new server is started before the test and stopped after it.
 */
package com.lanvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.lanvalio.android.R;

import app.billing.ApiClient;
import app.billing.AppState;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.ViewFinder;

// Developer options, opened from the side menu: the server address typed there is where the app's
// requests go; an empty field goes back to the built-in server.
@RunWith(RobolectricTestRunner.class)
public class DeveloperOptionsActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theTypedServerReceivesTheAppsRequestsAndAnEmptyFieldRestoresTheBuiltInOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = ViewFinder.getPreferences(app);
        // Clears any value left by an earlier run so the screen opens empty; commit writes
        // synchronously before the activity reads the preference.
        prefs.edit().remove("devServerUrl").commit();

        DeveloperOptionsActivity activity = Robolectric.buildActivity(DeveloperOptionsActivity.class,
                new Intent(app, DeveloperOptionsActivity.class)).setup().get();
        assertEquals("", activity.getBinding().serverUrlInput.getText().toString());
        // The typed address is the server's URL minus its last character, and the saved value is
        // expected to be typed + "/", so the screen adds the slash when it saves.
        String typed = server.url().substring(0, server.url().length() - 1);
        activity.getBinding().serverUrlInput.setText(typed);
        activity.getBinding().saveButton.performClick();
        // Saving closes the screen.
        assertTrue(activity.isFinishing());
        assertEquals(typed + "/", prefs.getString("devServerUrl", null));

        // The relative path "entry" is sent through the app's shared client; arriving as "POST
        // /entry" at the local server proves the saved base is in use.
        AppState.getServer().sendJsonRequest(Request.Method.POST, "entry", new JSONObject("{\"platform\":\"android\"}"),
                null, response -> { }, error -> { });
        // await returns the body the server received, so the check is on what actually went over
        // the wire.
        assertEquals("android", new JSONObject(server.await("POST /entry")).getString("platform"));

        DeveloperOptionsActivity again = Robolectric.buildActivity(DeveloperOptionsActivity.class,
                new Intent(app, DeveloperOptionsActivity.class)).setup().get();
        assertEquals(typed + "/", again.getBinding().serverUrlInput.getText().toString());
        again.getBinding().serverUrlInput.setText("");
        again.getBinding().saveButton.performClick();
        // An empty field removes the key rather than storing an empty string.
        assertFalse(prefs.contains("devServerUrl"));
        // The cast exposes baseUrl, which must be back to the built-in address.
        assertEquals(app.getString(R.string.api_server_url), ((ApiClient) AppState.getServer()).baseUrl());
    }
}
