package com.lanvalio.reels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.AppState;
import app.billing.AuthManager;
import app.binding.ReelCellBinding;
import app.lifecycle.Database;
import app.playlist.SeekWindow;
import app.reels.ClipViewHolder;
import app.reels.ReelControlsHolder;
import app.reels.ReelEditHolder;
import app.reels.ReelUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvalio.LocalServer;
import com.lanvalio.LanvalioApp;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// The reel editor: a reel made from clips is created on the server under the user's path; an
// existing reel opened by its key is fetched and downloads its video only once it is converted.
@RunWith(RobolectricTestRunner.class)
public class ReelDetailActivityTest {
    private LocalServer server;
    private LanvalioApp app;
    private String uid;

    @Before
    public void start() throws Exception {
        app = (LanvalioApp) RuntimeEnvironment.getApplication();
        server = new LocalServer(app);
        FirebaseAuth.getInstance().signInWithCustomToken("reel-maker-token");
        uid = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The body of the request "METHOD /path", or null when none came. */
    private String request(String key) {
        String found = server.find(key + " ");
        return found == null ? null : found.substring(key.length() + 1);
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static HashMap<String, Object> clip(String key, long start) {
        HashMap<String, Object> clip = new HashMap<>();
        clip.put("key", key);
        clip.put("eventKey", "e1");
        clip.put("eventName", "Final");
        clip.put("eventLocation", Collections.singletonMap("name", "Arena"));
        clip.put("thumbnailURL", "http://127.0.0.1:1/" + key + ".jpg");
        clip.put("startTime", start);
        return clip;
    }

    @Test
    public void aReelMadeFromClipsIsCreatedWithItsNameAndPlaylist() throws Exception {
        EventActivity host = Robolectric.buildActivity(EventActivity.class, new Intent(app, EventActivity.class)).setup().get();
        List<Object> moments = new ArrayList<>();
        moments.add(Database.createReference("c1", clip("c1", 1700000001000L), 1L, "VideoClips"));
        moments.add(Database.createReference("c2", clip("c2", 1700000002000L), 2L, "VideoClips"));
        ReelUtils.startReelDetail(null, moments, null, host);

        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        ReelDetailActivity reel = Robolectric.buildActivity(ReelDetailActivity.class, started).setup().get();
        LocalServer.settle();
        RecyclerView list = reel.findViewById(R.id.recycler_view);
        layout(list);
        // title row, controls row, the two clips, footer
        assertEquals(5, list.getAdapter().getItemCount());
        Button done = reel.findViewById(R.id.done_button);
        assertFalse(done.isEnabled());

        ReelCellBinding title = ((ReelEditHolder) list.findViewHolderForAdapterPosition(0)).binding;
        title.editText.setText("Summer finals");
        LocalServer.settle();
        assertTrue(done.isEnabled());
        server.reply("POST /reels/" + uid, 200, "{\"reelKey\":\"r9\"}");
        done.performClick();
        LocalServer.until(() -> "r9".equals(reel.reelKey));

        JSONObject body = new JSONObject(request("POST /reels/" + uid));
        assertEquals("Summer finals", body.getString("name"));
        JSONObject playlist = body.getJSONObject("playlist");
        assertEquals(2, playlist.length());
        assertEquals("c1", playlist.getJSONObject("00").getString("videoClipKey"));
        assertEquals(1700000001000L, playlist.getJSONObject("00").getLong("startTime"));
        assertEquals("c2", playlist.getJSONObject("01").getString("videoClipKey"));
        // The created reel is kept: its key, the result that makes the tabs refresh, no pending edits
        assertEquals("r9", reel.reelKey);
        assertEquals(10, shadowOf(reel).getResultCode());
        assertFalse(reel.getHasVideoClips());
        assertFalse(reel.isFinishing());
        assertEquals(View.GONE, reel.findViewById(R.id.waitView).getVisibility());
    }

    // a clip is taken out in edit mode, then the next one's window is moved: it changes alone
    @Test
    public void aWindowMovedAfterARemovalChangesItsOwnClip() throws Exception {
        List<Object> moments = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            moments.add(Database.createReference("c" + i, clip("c" + i, 1700000000000L + i * 1000L), i, "VideoClips"));
        }
        ReelDetailActivity reel = openReel(moments);
        RecyclerView list = reel.findViewById(R.id.recycler_view);
        layout(list);
        ((ReelControlsHolder) list.findViewHolderForAdapterPosition(1)).binding.labelView.performClick();
        layout(list);
        ((ClipViewHolder) list.findViewHolderForAdapterPosition(2)).binding.root.getBinding().deleteButton.performClick();
        layout(list);

        ReelClipCell second = ((ClipViewHolder) list.findViewHolderForAdapterPosition(2)).binding.root;
        second.getBinding().trackView.getTouchesFinished().invoke(new SeekWindow(0L, 2000L, 2000L, 10000L));
        List<Object> clips = reel.getAdapter().clips;
        assertEquals("c2", ((Map<?, ?>) clips.get(2)).get("key"));
        assertEquals(2000L, ((Map<?, ?>) clips.get(2)).get("startTime"));
        assertEquals("c3", ((Map<?, ?>) clips.get(3)).get("key"));
    }

    // a clip row of a saved reel reused for another clip shows the viewer's comment on that clip
    @Test
    public void aReusedClipRowShowsItsOwnClipsComment() throws Exception {
        for (int i = 1; i <= 2; i++) {
            com.google.firebase.database.FirebaseDatabase.getInstance()
                    .getReference("VideoClips/c" + i + "/comments/" + uid + "/text").setValue(i == 1 ? "Nice save" : "Great goal");
        }
        server.reply("GET /reels/" + uid + "/r1", 200, "{\"name\":\"Season\",\"playlist\":{"
                + "\"00\":{\"videoClipKey\":\"c1\",\"thumbnailURL\":\"http://127.0.0.1:1/c1.jpg\"},"
                + "\"01\":{\"videoClipKey\":\"c2\",\"thumbnailURL\":\"http://127.0.0.1:1/c2.jpg\"}}}");
        ReelDetailActivity reel = Robolectric.buildActivity(ReelDetailActivity.class,
                new Intent(app, ReelDetailActivity.class).putExtra("reelKey", "r1")).setup().get();
        LocalServer.until(() -> reel.reelState != null);
        RecyclerView list = reel.findViewById(R.id.recycler_view);
        layout(list);
        ReelClipCell cell = ((ClipViewHolder) list.findViewHolderForAdapterPosition(2)).binding.root;
        LocalServer.settle();
        assertEquals("Nice save", cell.getBinding().commentEditText.getText().toString());
        cell.setClip((Map<String, Object>) reel.getAdapter().clips.get(3));
        LocalServer.settle();
        assertEquals("Great goal", cell.getBinding().commentEditText.getText().toString());
    }

    /** The editor as the event screen opens it on these clips. */
    private ReelDetailActivity openReel(List<Object> moments) throws Exception {
        EventActivity host = Robolectric.buildActivity(EventActivity.class, new Intent(app, EventActivity.class)).setup().get();
        ReelUtils.startReelDetail(null, moments, null, host);
        ReelDetailActivity reel = Robolectric.buildActivity(ReelDetailActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        LocalServer.settle();
        return reel;
    }

    @Test
    public void aFailedSaveShowsTheErrorAndKeepsTheEdits() throws Exception {
        List<Object> moments = new ArrayList<>();
        moments.add(Database.createReference("c1", clip("c1", 1700000001000L), 1L, "VideoClips"));
        ReelDetailActivity reel = openReel(moments);
        RecyclerView list = reel.findViewById(R.id.recycler_view);
        layout(list);
        ((ReelEditHolder) list.findViewHolderForAdapterPosition(0)).binding.editText.setText("Semis");
        LocalServer.settle();

        server.reply("POST /reels/" + uid, 500, "{\"message\":\"Storage is full\"}");
        Dialog before = ShadowDialog.getLatestDialog();
        ((Button) reel.findViewById(R.id.done_button)).performClick();
        LocalServer.until(() -> ShadowDialog.getLatestDialog() != before);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != before && dialog.isShowing());
        assertEquals(app.getString(R.string.error),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("Storage is full"));
        assertNotNull(request("POST /reels/" + uid));
        // Nothing was created: no key, the clips still wait to be saved
        assertNull(reel.reelKey);
        assertTrue(reel.getHasVideoClips());
        assertEquals(View.GONE, reel.findViewById(R.id.waitView).getVisibility());
    }

    @Test
    public void anOpenedReelIsDownloadedOnlyOnceConvertedFromItsLastVersion() throws Exception {
        String reel = "{\"name\":\"Season\",\"lastModificationDate\":1700000005000,"
                + "\"playlist\":{\"00\":{\"videoClipKey\":\"c1\",\"thumbnailURL\":\"http://127.0.0.1:1/c1.jpg\"}},"
                + "\"conversion\":{\"status\":\"%s\",\"sourceModificationDate\":%d}}";
        // Converted from an older version of the reel: the download asks for a new conversion.
        server.reply("GET /reels/" + uid + "/r1", 200, String.format(reel, "COMPLETED", 1700000000000L));
        ReelDetailActivity stale = Robolectric.buildActivity(ReelDetailActivity.class,
                new Intent(app, ReelDetailActivity.class).putExtra("reelKey", "r1")).setup().get();
        LocalServer.until(() -> stale.reelState != null);
        RecyclerView list = stale.findViewById(R.id.recycler_view);
        layout(list);
        assertEquals("Season", ((ReelEditHolder) list.findViewHolderForAdapterPosition(0)).binding.editText.getText().toString());
        assertTrue(stale.getActionButton().isEnabled());
        stale.getActionButton().performClick();
        LocalServer.until(() -> request("POST /reels/" + uid + "/r1/convertToVideoFile") != null);
        assertNotNull(request("POST /reels/" + uid + "/r1/convertToVideoFile"));
        assertEquals(app.getString(R.string.download_reel_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());

        // A conversion still running is not requested again.
        server.requests.clear();
        server.reply("GET /reels/" + uid + "/r2", 200, String.format(reel, "RUNNING", 1700000005000L));
        ReelDetailActivity running = Robolectric.buildActivity(ReelDetailActivity.class,
                new Intent(app, ReelDetailActivity.class).putExtra("reelKey", "r2")).setup().get();
        LocalServer.until(() -> running.reelState != null);
        layout(running.findViewById(R.id.recycler_view));
        running.getActionButton().performClick();
        LocalServer.settle();
        assertNull(request("POST /reels/" + uid + "/r2/convertToVideoFile"));

        // Converted from this version: the video itself is downloaded into the Movies folder.
        String video = server.url() + "media/r3.mp4";
        server.reply("GET /media/r3.mp4", 200, "mp4-bytes");
        server.reply("GET /reels/" + uid + "/r3", 200, "{\"name\":\"Season\",\"lastModificationDate\":1700000005000,"
                + "\"playlist\":{\"00\":{\"videoClipKey\":\"c1\",\"thumbnailURL\":\"http://127.0.0.1:1/c1.jpg\"}},"
                + "\"conversion\":{\"status\":\"COMPLETED\",\"sourceModificationDate\":1700000005000,\"videoURL\":\"" + video + "\"}}");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ReelDetailActivity converted = Robolectric.buildActivity(ReelDetailActivity.class,
                new Intent(app, ReelDetailActivity.class).putExtra("reelKey", "r3")).setup().get();
        LocalServer.until(() -> converted.reelState != null);
        layout(converted.findViewById(R.id.recycler_view));
        converted.getActionButton().performClick();
        java.io.File file = new java.io.File(android.os.Environment.getExternalStoragePublicDirectory("Movies"), "Season.mp4");
        LocalServer.until(() -> app.getString(R.string.download_complete).equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.download_complete), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("mp4-bytes", new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertNull(request("POST /reels/" + uid + "/r3/convertToVideoFile"));
    }
}
