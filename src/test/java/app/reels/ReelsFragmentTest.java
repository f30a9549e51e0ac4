/*
 * Launches the main activity the way the launcher does and checks the reels tab against data
 * seeded in the realtime database and the stub server. start signs in and writes the user's
 * profile and role and two reels, r1 and r2, under Reels/uid, and the server lists both keys. stop
 * removes those nodes, so later tests see none of them. The tests read rows from the fragment's
 * RecyclerView after a forced 1080x1920 layout, or call the fragment directly to check loading
 * after a late sign-in.
 */
package app.reels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppState;
import app.billing.AuthManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.LocalServer;
import com.lanvalio.LanvalioApp;
import com.lanvalio.MainActivity;
import com.lanvalio.android.R;
import com.lanvalio.reels.ReelCell;
import com.lanvalio.reels.ReelDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// The reels tab: the signed-in user's reels, newest first; a row opens the reel, and a reel
// deleted from its menu leaves the list.
@RunWith(RobolectricTestRunner.class)
public class ReelsFragmentTest {
    private LocalServer server;
    private LanvalioApp app;
    private String uid;

    @Before
    public void start() throws Exception {
        app = (LanvalioApp) RuntimeEnvironment.getApplication();
        server = new LocalServer(app);
        FirebaseAuth.getInstance().signInWithCustomToken("reel-owner-token");
        // The uid comes from the auth manager's getIdToken, so every path below uses the same id
        // the app itself reads.
        uid = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();

        // The user's profile and roles, which the start loads
        FirebaseDatabase.getInstance().getReference("Users/" + uid).setValue(Collections.singletonMap("profileDefined", true));
        FirebaseDatabase.getInstance().getReference("UserClaimRoles/" + uid).setValue(Collections.singletonMap("user", true));
        // The reels as the realtime database holds them; the server lists their keys
        FirebaseDatabase.getInstance().getReference("Reels/" + uid + "/r1").setValue(reel("Season", 1700000005000L, true));
        FirebaseDatabase.getInstance().getReference("Reels/" + uid + "/r2").setValue(reel("Spring", 1700000009000L, false));
        server.reply("GET /reels/" + uid, 200, "{\"reels\":{\"r1\":true,\"r2\":true}}");
    }

    private static Map<String, Object> reel(String name, long modified, boolean converted) {
        Map<String, Object> reel = new HashMap<>();
        reel.put("name", name);
        reel.put("lastModificationDate", modified);
        // The conversion's sourceModificationDate equals the reel's lastModificationDate, so the
        // reel counts as unchanged since conversion and its row offers the download.
        if (converted) {
            Map<String, Object> conversion = new HashMap<>();
            conversion.put("status", "COMPLETED");
            conversion.put("sourceModificationDate", modified);
            conversion.put("videoURL", "http://127.0.0.1:1/" + name + ".mp4");
            reel.put("conversion", conversion);
        }
        return reel;
    }

    @After
    public void stop() {
        FirebaseDatabase.getInstance().getReference("Reels/" + uid).removeValue();
        FirebaseDatabase.getInstance().getReference("Users/" + uid).removeValue();
        FirebaseDatabase.getInstance().getReference("UserClaimRoles/" + uid).removeValue();
        server.stop();
    }

    private MainActivity launch() throws Exception {
        // The launcher activity is resolved from the package's manifest, and that same intent is
        // used for the start, so the main screen gets the intent a home-screen start would give
        // it.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(app, info.activityInfo.name);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Both reels must be loaded before the tab is opened, so the list is bound with its full
        // contents.
        LocalServer.until(() -> main.reelsFragment.reels.size() == 2);
        main.findViewById(R.id.tab_reels).performClick();
        LocalServer.settle();
        View root = main.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at 1080x1920 so the RecyclerView binds
        // its view holders. Without that, row() would find no holder.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return main;
    }

    private static ReelCell row(MainActivity main, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // needs launch()'s layout first.
        return (ReelCell) main.reelsFragment.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheReelsNewestFirstAndOpensTheTappedOne() throws Exception {
        MainActivity main = launch();
        RecyclerView list = main.reelsFragment.recyclerView;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Spring", row(main, 0).getBinding().editText.getText().toString());
        assertEquals("Season", row(main, 1).getBinding().editText.getText().toString());
        // Only the converted reel, unchanged since, offers its download
        assertEquals(View.INVISIBLE, row(main, 0).getBinding().downloadButton.getVisibility());
        assertEquals(View.VISIBLE, row(main, 1).getBinding().downloadButton.getVisibility());

        row(main, 1).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(opened);
        assertEquals(ReelDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("r1", opened.intent.getStringExtra("reelKey"));
        // The detail screen is started for a result with request code 10 and gets the tapped row's
        // key, r1 for Season.
        assertEquals(10, opened.requestCode);
    }

    // The main screen makes its tabs before a sign-in ends: the reels tab then loads the reels of
    // the user signed in since.
    @Test
    public void aTabMadeBeforeTheSignInLoadsTheSignedInUsersReels() throws Exception {
        // Signing out first means the fragment is built while no user is signed in, as happens
        // when the tabs are made before the sign-in ends.
        FirebaseAuth.getInstance().signOut();
        ReelsFragment fragment = new ReelsFragment();
        FirebaseAuth.getInstance().signInWithCustomToken("reel-owner-token");
        fragment.load(null);
        // Two cached items show that the load used the user signed in after the fragment was
        // built.
        LocalServer.until(() -> fragment.cache.cachedItems.size() == 2);
        assertEquals(2, fragment.cache.cachedItems.size());
    }

    @Test
    public void aReelDeletedFromItsMenuLeavesTheList() throws Exception {
        MainActivity main = launch();
        row(main, 1).getBinding().moreButton.performClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // share (converted), edit, delete
        assertEquals(3, menu.getListView().getAdapter().getCount());
        // Position 2 is the third entry, delete. It opens a confirmation dialog, not an immediate
        // delete.
        menu.getListView().performItemClick(null, 2, 2);
        LocalServer.settle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.delete_reel), ((android.widget.TextView) confirm.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
        LocalServer.until(() -> main.reelsFragment.reels.size() == 1);

        // The lock on the shared request list keeps it from changing while it is scanned.
        synchronized (server.requests) {
            // The trailing space after r1 makes the prefix stop at the path's end, so a key such
            // as r10 would not count.
            assertEquals(1, server.requests.stream().filter(r -> r.startsWith("DELETE /reels/" + uid + "/r1 ")).count());
        }
        assertEquals(1, main.reelsFragment.recyclerView.getAdapter().getItemCount());
        // The remaining row is r2, which shows that the deleted reel, and not just any row, left
        // the list.
        assertEquals("r2", ((app.billing.Moment) main.reelsFragment.reels.get(0)).getKey());
    }
}
