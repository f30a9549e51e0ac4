/*
 * Drives ButtonManagementActivity under Robolectric against a LocalServer, with one stored Flic
 * button seeded in the "flic_buttons" preferences before each test. startProcess clears
 * FlicManager's context and reruns app.onCreate, so both the app's ButtonManager
 * (AppState.storageClient) and the library read the stored buttons again. Tests call it a second
 * time to check what survives a restart. Each test sets the shadow Bluetooth adapter and
 * permissions, waits for the screen's POST /entry request or for the scan to start, and forces a
 * layout pass so the list builds its rows. It then checks the screen's views, the row labels and
 * the requests the server recorded.
 */
package com.lanvalio.button;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.billing.AppState;
import app.billing.LifecycleState;
import app.button.ButtonManager;
import app.button.ConnectionState;
import app.button.Flic2ButtonProvider;
import app.button.FlicButtonDevice;

import com.lanvalio.LocalServer;
import com.lanvalio.LanvalioApp;
import com.lanvalio.android.R;

import io.selrera.poiclib.FlicManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;

// The Flic button screen: the buttons the Flic library stored are listed, the scan runs while the
// screen is in front and finds no new button here, and the screen asks for what scanning lacks.
@RunWith(RobolectricTestRunner.class)
public class ButtonManagementActivityTest {
    /**
     * The stored button's address, which is also the key prefix of its name entry in the same
     * preferences.
     */
    private static final String ADDRESS = "80:E4:DA:70:12:34";
    private LocalServer server;
    private LanvalioApp app;
    private String uid;

    @Before
    public void start() throws Exception {
        app = (LanvalioApp) RuntimeEnvironment.getApplication();
        server = new LocalServer(app);
        // A button the Flic library stored when it was paired
        app.getSharedPreferences("flic_buttons", 0).edit()
                .putStringSet("addresses", new HashSet<>(Collections.singleton(ADDRESS)))
                .putString(ADDRESS + ".name", "Court 1").commit();
        // Runs after the synchronous commit, so the reload already sees the seeded button.
        startProcess();
        // The app's requests need a signed-in user with a profile
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCustomToken("button-owner-token");
        // The uid read here is the path of the profile written below, and stop removes that same
        // path.
        uid = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Users/" + uid)
                .setValue(Collections.singletonMap("profileDefined", true));
    }

    // The app and the Flic library read the stored buttons once per process: start both again.
    private void startProcess() throws Exception {
        // The field is private, so reflection with setAccessible reaches it on the single instance
        // getManager returns.
        Field context = FlicManager.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(FlicManager.getManager(), null);
        // The lifecycle state goes back to Created before onCreate runs again, as on a fresh
        // process.
        AppState.lifecycleState = LifecycleState.Created;
        app.onCreate();
    }

    @After
    public void stop() {
        // Removing the profile keeps one test's user data from leaking into the next test.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Users/" + uid).removeValue();
        server.stop();
    }

    /**
     * The screen counts as entered once the server has recorded its POST /entry request, which
     * every test waits for before checking the screen.
     */
    private boolean entered() {
        return server.find("POST /entry ") != null;
    }

    /**
     * Measures and lays out at a fixed 1080x1920 with EXACTLY specs. Without this pass the
     * ListView creates no child rows and getChildCount stays 0.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Returns the first Flic2ButtonProvider among manager.providers, or null if there is none. The
     * cast to Iterable lets the loop walk the providers whatever their declared type.
     */
    private static Flic2ButtonProvider flic2(ButtonManager manager) {
        for (Object provider : (Iterable<?>) manager.providers) {
            if (provider instanceof Flic2ButtonProvider) {
                return (Flic2ButtonProvider) provider;
            }
        }
        return null;
    }

    @Test
    public void listsTheStoredButtonWhileTheScanFindsNothingNew() throws Exception {
        // Bluetooth is on and both runtime scan permissions are granted, so nothing keeps the
        // screen from scanning.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        org.robolectric.android.controller.ActivityController<ButtonManagementActivity> controller =
                Robolectric.buildActivity(ButtonManagementActivity.class, new Intent(app, ButtonManagementActivity.class)).setup();
        ButtonManagementActivity screen = controller.get();
        ButtonManager manager = AppState.storageClient;
        // Polls until the entry request is recorded and the manager reports an active scan.
        LocalServer.until(() -> entered() && manager.scanActive);

        // Scanning started on both libraries; the Flic 2 scan ended without a new button
        assertTrue(manager.scanActive);
        assertTrue(FlicManager.getManager().isScanning());
        // The Flic 2 provider has already stopped scanning, while the older library's scan is
        // still running.
        assertFalse(flic2(manager).isScanning());
        // With Bluetooth on and permissions granted, the help shows and both warnings are
        // INVISIBLE rather than GONE, so they keep their space.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_help).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.bluetooth_off).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.scan_off).getVisibility());

        ListView list = screen.findViewById(R.id.button_list);
        layout(screen.getWindow().getDecorView());
        // Exactly one row: the stored button, since the scan added nothing.
        assertEquals(1, list.getChildCount());
        ButtonCell row = (ButtonCell) list.getChildAt(0);
        assertEquals("Court 1", ((TextView) row.findViewById(R.id.name_label)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.connect_button).getVisibility());
        assertEquals(app.getString(R.string.forget), ((Button) row.findViewById(R.id.action_button)).getText().toString());

        // Connecting waits for the button's click
        row.findViewById(R.id.connect_button).performClick();
        // The row is read again after the new layout pass, because the list may hand out a
        // different view for position 0.
        layout(screen.getWindow().getDecorView());
        row = (ButtonCell) list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.connect_button).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.progress).getVisibility());
        assertEquals(app.getString(R.string.click_your_button), ((TextView) row.findViewById(R.id.click_label)).getText().toString());
        assertEquals(app.getString(R.string.disconnect), ((Button) row.findViewById(R.id.action_button)).getText().toString());

        // Leaving the screen stops every scan
        controller.pause();
        assertFalse(manager.scanActive);
        assertFalse(FlicManager.getManager().isScanning());
    }

    @Test
    public void asksForBluetoothThenForTheScanPermissionsBeforeScanning() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off, no scan starts and the screen shows bluetooth_off in place of the
        // list and help.
        shadowOf(adapter).setEnabled(false);
        ButtonManagementActivity off = Robolectric.buildActivity(ButtonManagementActivity.class,
                new Intent(app, ButtonManagementActivity.class)).setup().get();
        LocalServer.until(this::entered);
        assertEquals(View.VISIBLE, off.findViewById(R.id.bluetooth_off).getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.button_list).getVisibility());
        assertEquals(View.GONE, off.findViewById(R.id.button_help).getVisibility());
        assertFalse(AppState.storageClient.scanActive);
        off.findViewById(R.id.bluetooth_off).performClick();
        // Clicking the warning opens the system Bluetooth settings through that intent action.
        assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(off).getNextStartedActivity().getAction());

        // Bluetooth on, the scan permissions not granted: no scan, the screen asks for them
        shadowOf(adapter).setEnabled(true);
        // A second screen is built with the adapter now enabled. Permissions are never granted in
        // this test, so they read as denied.
        ButtonManagementActivity denied = Robolectric.buildActivity(ButtonManagementActivity.class,
                new Intent(app, ButtonManagementActivity.class)).setup().get();
        LocalServer.settle();
        assertEquals(View.INVISIBLE, denied.findViewById(R.id.bluetooth_off).getVisibility());
        // Unlike bluetooth_off, the scan warning leaves the list visible, so the stored buttons
        // still show.
        assertEquals(View.VISIBLE, denied.findViewById(R.id.scan_off).getVisibility());
        assertEquals(View.VISIBLE, denied.findViewById(R.id.button_list).getVisibility());
        assertEquals(View.GONE, denied.findViewById(R.id.button_help).getVisibility());
        assertFalse(AppState.storageClient.scanActive);
        assertFalse(FlicManager.getManager().isScanning());
        denied.findViewById(R.id.scan_off).performClick();
        // assertArrayEquals checks the order too: the scan permission is requested before the
        // connect permission.
        assertArrayEquals(new String[] {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                shadowOf(denied).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aForgottenButtonLeavesTheListAndTheStore() throws Exception {
        // No permissions are granted here; the stored button is still listed without a scan.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ButtonManagementActivity screen = Robolectric.buildActivity(ButtonManagementActivity.class,
                new Intent(app, ButtonManagementActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.button_list);
        layout(screen.getWindow().getDecorView());
        // Child 0 is the one seeded button, whose action button reads "forget" while it is not
        // connected.
        Button action = list.getChildAt(0).findViewById(R.id.action_button);
        assertEquals(app.getString(R.string.forget), action.getText().toString());

        action.performClick();
        LocalServer.settle();
        layout(screen.getWindow().getDecorView());
        assertEquals(0, list.getChildCount());
        // Forgetting removes the address from the library's stored set, not just from the list.
        assertFalse(app.getSharedPreferences("flic_buttons", 0).getStringSet("addresses", new HashSet<>()).contains(ADDRESS));
        // The next start lists no button
        startProcess();
        // After a restart, the manager's device list is empty because the store no longer holds
        // the address.
        assertTrue(((java.util.List<?>) AppState.storageClient.sortedDevices).isEmpty());
    }

    @Test
    public void aButtonThatWasConnectedReconnectsAtTheNextStartUntilItDisconnects() throws Exception {
        ButtonManager manager = AppState.storageClient;
        // sortedDevices is read as a list; index 0 is the seeded button, and it starts out
        // disconnected.
        FlicButtonDevice device = (FlicButtonDevice) ((java.util.List<?>) manager.sortedDevices).get(0);
        assertEquals(ADDRESS, device.getAddress());
        assertEquals(ConnectionState.disconnected, device.getState());

        // The library reports the connection: the app remembers to connect this button again
        device.onConnect(device.button);
        // After the simulated restart, the remembered connection makes the reloaded device start
        // in the connecting state.
        startProcess();
        FlicButtonDevice again = (FlicButtonDevice) ((java.util.List<?>) AppState.storageClient.sortedDevices).get(0);
        assertEquals(ConnectionState.connecting, again.getState());

        // A disconnect clears that: the next start leaves the button alone
        again.onDisconnect(again.button, 0, true);
        // After the disconnect, a restart leaves the button disconnected, yet its stored name
        // still loads.
        startProcess();
        FlicButtonDevice third = (FlicButtonDevice) ((java.util.List<?>) AppState.storageClient.sortedDevices).get(0);
        assertEquals(ConnectionState.disconnected, third.getState());
        assertNotNull(third.getName());
    }

    @Test
    public void aSingleClickOfTheButtonMarksAHighlightOfTheRecording() throws Exception {
        // The event screen starts the recorder with its options in a parameter file
        java.io.File options = java.io.File.createTempFile(java.util.UUID.randomUUID().toString(), null);
        // The options name event key e1, which becomes part of the path /events/e1/clicks that the
        // click is posted to.
        java.nio.file.Files.writeString(options.toPath(), "{\"eventKey\":\"e1\",\"bufferDuration\":60}");
        // The recorder screen reads its options from the file named by the parameterFilePath
        // extra.
        Robolectric.buildActivity(com.lanvalio.recorder.LandscapeVideoRecorderActivity.class,
                new Intent(app, com.lanvalio.recorder.LandscapeVideoRecorderActivity.class)
                        .putExtra("parameterFilePath", options.getPath())).setup();
        LocalServer.until(this::entered);
        FlicButtonDevice device = (FlicButtonDevice) ((java.util.List<?>) AppState.storageClient.sortedDevices).get(0);

        // A double click or a hold marks nothing
        device.onButtonSingleOrDoubleClickOrHold(device.button, false, 0, false, true, false);
        // The last three booleans choose the kind of press. This call and the one above set the
        // second and third of them, and neither posts a click.
        device.onButtonSingleOrDoubleClickOrHold(device.button, false, 0, false, false, true);
        LocalServer.settle();
        // Each recorded request starts with "METHOD path", so split(" ")[1] is the path. No POST
        // path may end with /clicks.
        assertTrue(server.requests.stream().noneMatch(r -> r.startsWith("POST ") && r.split(" ")[1].endsWith("/clicks")));

        // Setting the first of the three booleans makes this a single click, which posts a
        // highlight.
        device.onButtonSingleOrDoubleClickOrHold(device.button, false, 0, true, false, false);
        // await blocks until the server records that request and returns what follows the path,
        // which is parsed as the JSON body.
        org.json.JSONObject body = new org.json.JSONObject(server.await("POST /events/e1/clicks"));
        assertEquals("flic", body.getString("source"));
        assertTrue(body.getLong("timeStamp") > 0);
    }
}
