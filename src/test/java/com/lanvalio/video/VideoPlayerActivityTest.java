package com.lanvalio.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.bowling.scoreboard.JsonUtils;


import com.google.android.exoplayer2.MediaItem;
import com.lanvalio.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The full-screen player as the app opens it (BaseActivity.startActivityWithParams: the params as
 * JSON in a temp file): each source hands the player its URL, the controls act on it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static VideoPlayerActivity open(Map<String, Object> params) throws Exception {
        // An activity's Resources load framework drawable classes (the player view's ProgressBar)
        // through the system class loader, which in this build holds the uninstrumented
        // android-all; one load through the application's context fills the shared drawable cache.
        new android.widget.ProgressBar(RuntimeEnvironment.getApplication());
        File file = File.createTempFile(UUID.randomUUID().toString(), null);
        Files.writeString(file.toPath(), JsonUtils.stringify(params));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("parameterFilePath", file.getPath());
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    }

    static String playing(VideoController controller) {
        MediaItem item = controller.player.getCurrentMediaItem();
        return item == null ? null : item.localConfiguration.uri.toString();
    }

    @Test
    public void aVideoUrlPlaysAndCloseStopsIt() throws Exception {
        Map<String, Object> event = new HashMap<>();
        event.put("name", "Final");
        event.put("sport", "soccer");
        Map<String, Object> params = new HashMap<>();
        params.put("videoURL", "http://127.0.0.1:1/v/e1.mp4");
        params.put("eventID", "e1");
        params.put("event", event);
        VideoPlayerActivity activity = open(params);
        VideoController controller = activity.videoController;

        assertEquals("http://127.0.0.1:1/v/e1.mp4", playing(controller));

        controller.viewBinding.closeButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, controller.player.getMediaItemCount());
    }

    /** A signed-in fan opens the player on clip c1 of moment m1 of event e1. */
    private VideoController openMomentsClip() throws Exception {
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCustomToken("fan");
        Map<String, Object> moment = new HashMap<>();
        moment.put("status", "processed");
        moment.put("videoClips", Collections.singletonMap("c1", true));
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Moments/m1").setValue(moment);
        Map<String, Object> clip = new HashMap<>();
        clip.put("eventID", "e1");
        clip.put("videoURL", "http://127.0.0.1:1/c/c1.mp4");
        clip.put("startTime", 1700000000000L);
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("VideoClips/c1").setValue(clip);
        Map<String, Object> params = new HashMap<>();
        params.put("eventID", "e1");
        params.put("momentID", "m1");
        params.put("clipID", "c1");
        VideoController controller = open(params).videoController;
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void aMomentsClipPlaysAndBecomesAFavourite() throws Exception {
        VideoController controller = openMomentsClip();
        assertEquals("http://127.0.0.1:1/c/c1.mp4", playing(controller));

        controller.viewBinding.favoriteButton.performClick();
        String uid = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
        server.await("PUT /users/" + uid + "/events/e1/favorites/videoClips/c1");
    }

    @Test
    public void aTapOnTheDownloadButtonDownloadsTheClip() throws Exception {
        // the user's own event, whose clip may be downloaded into the phone's shared storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCustomToken("fan");
        Map<String, Object> event = new HashMap<>();
        event.put("name", "Final");
        event.put("isCreator", true);
        Map<String, Object> moment = new HashMap<>();
        moment.put("status", "processed");
        moment.put("videoClips", Collections.singletonMap("c1", true));
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Moments/m1").setValue(moment);
        Map<String, Object> clip = new HashMap<>();
        clip.put("eventID", "e1");
        clip.put("videoURL", "http://127.0.0.1:1/c/c1.mp4");
        clip.put("downloadURL", server.url() + "c/c1-download.mp4");
        clip.put("startTime", 1700000000000L);
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("VideoClips/c1").setValue(clip);
        Map<String, Object> params = new HashMap<>();
        params.put("eventID", "e1");
        params.put("momentID", "m1");
        params.put("clipID", "c1");
        params.put("event", event);
        // the app has started (its wait view, which takes the taps until then, is gone)
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Started;
        VideoController controller = open(params).videoController;
        LocalServer.until(() -> controller.viewBinding.downloadButton.getVisibility() == android.view.View.VISIBLE);

        // the finger's tap on the download button reaches it (the favourite button lies apart)
        android.view.View download = controller.viewBinding.downloadButton;
        shadowOf(Looper.getMainLooper()).idle();
        LocalServer.tap(download);
        server.await("GET /c/c1-download.mp4");
        String uid = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertEquals(null, server.find("PUT /users/" + uid + "/events/e1/favorites"));
    }

    @Test
    public void aClipReadsItsTimeMapAndShowsItsEventOnceItsRecordArrives() throws Exception {
        // the clip's .json time map: its section starts on the event's clock at the clip's start
        server.reply("GET /c/c1.json", 200, "{\"sections\":[{\"start\":1700000000000,\"end\":0}]}");
        server.reply("GET /events/e1/access-control", 200, "{\"fullAccess\":true}");
        byte[] video = Files.readAllBytes(new File("src/test/resources/com/lanvalio/video/clip.mp4").toPath());
        server.http.createContext("/c/c1.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        Map<String, Object> event = new HashMap<>();
        event.put("name", "Lakeside Derby");
        event.put("location", Collections.singletonMap("name", "Lakeside Park"));
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference("Events/e1").setValue(event);
        Map<String, Object> params = new HashMap<>();
        params.put("videoURL", server.url() + "c/c1.mp4");
        params.put("eventID", "e1");
        VideoPlayerActivity activity = open(params);
        VideoController controller = activity.videoController;
        server.await("GET /c/c1.json");
        server.await("GET /events/e1/access-control");
        LocalServer.settle();

        // a moment one second after the clip's start is one second into the clip
        assertEquals(Long.valueOf(1000L), controller.timeMapper.resolveTime(1700000001000L));
        // and the playing clip's next clock tick (each tenth) puts the score of its time on the overlay
        LocalServer.until(() -> controller.player.getDuration() != com.google.android.exoplayer2.C.TIME_UNSET);
        controller.tickCounter = 0;
        controller.updateProgress();
        assertNotNull(activity.currentScore);
        assertEquals("Lakeside Derby", controller.viewBinding.eventName.getText().toString());
        assertTrue(controller.viewBinding.eventDesc.getText().toString().endsWith("Lakeside Park"));
    }

    @Test
    public void eachSourceHandsThePlayerItsUrls() throws Exception {
        // a live stream (HLS) shows the click button for highlights
        Map<String, Object> live = new HashMap<>();
        live.put("liveURL", "http://127.0.0.1:1/live/e1.m3u8");
        live.put("showClickerButton", true);
        VideoPlayerActivity activity = open(live);
        assertEquals("http://127.0.0.1:1/live/e1.m3u8", playing(activity.videoController));
        assertEquals(android.view.View.VISIBLE, activity.clickerButton.getRoot().getVisibility());

        // a playlist of media files starts at the index the caller gives
        Map<String, Object> first = new HashMap<>();
        first.put("mediaFileKey", "mf1");
        first.put("videoURL", "http://127.0.0.1:1/m/mf1.mp4");
        Map<String, Object> second = new HashMap<>();
        second.put("mediaFileKey", "mf2");
        second.put("videoURL", "http://127.0.0.1:1/m/mf2.mp4");
        Map<String, Object> playlist = new HashMap<>();
        playlist.put("mediaFiles", java.util.Arrays.asList(first, second));
        Map<String, Object> files = new HashMap<>();
        files.put("mediaPlaylist", playlist);
        files.put("index", 1.0);
        assertEquals("http://127.0.0.1:1/m/mf2.mp4", playing(open(files).videoController));

        // a signed-in user's reel without a video of its own plays its clips: videoURL, else
        // downloadURL; a clip with neither is left out
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCustomToken("viewer");
        Map<String, Object> clips = new HashMap<>();
        clips.put("00", Collections.singletonMap("videoURL", "http://127.0.0.1:1/c/a.mp4"));
        clips.put("01", Collections.singletonMap("downloadURL", "http://127.0.0.1:1/c/b.mp4"));
        clips.put("02", new HashMap<>());
        Map<String, Object> reel = new HashMap<>();
        reel.put("reelKey", "r1");
        reel.put("name", "Best of");
        reel.put("playlist", clips);
        VideoController controller = open(Collections.singletonMap("reel", reel)).videoController;
        assertEquals(2, controller.player.getMediaItemCount());
        assertEquals("http://127.0.0.1:1/c/a.mp4", controller.player.getMediaItemAt(0).localConfiguration.uri.toString());
        assertEquals("http://127.0.0.1:1/c/b.mp4", controller.player.getMediaItemAt(1).localConfiguration.uri.toString());
        assertEquals("Best of", controller.viewBinding.eventName.getText().toString());
    }

    @Test
    public void aTapOnTheClickButtonDuringALiveStreamPostsTheClick() throws Exception {
        // a live HLS playlist (no end tag) whose first segment starts at a known wall-clock time
        server.reply("GET /live/e1.m3u8", 200, "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:100\n"
                + "#EXT-X-PROGRAM-DATE-TIME:2026-12-14T08:00:00.000Z\n#EXTINF:6.0,\ns100.ts\n#EXTINF:6.0,\ns101.ts\n");
        long windowStart = java.time.Instant.parse("2026-12-14T08:00:00Z").toEpochMilli();
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCustomToken("viewer");
        Map<String, Object> event = new HashMap<>();
        event.put("name", "Final");
        Map<String, Object> params = new HashMap<>();
        params.put("liveURL", server.url() + "live/e1.m3u8");
        params.put("showClickerButton", true);
        params.put("eventID", "e1");
        params.put("event", event);
        VideoPlayerActivity activity = open(params);
        com.google.android.exoplayer2.ExoPlayer player = activity.videoController.player;
        long end = System.currentTimeMillis() + 5000;
        while (!player.isCurrentMediaItemLive() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(player.isCurrentMediaItemLive());

        android.widget.ImageView button = activity.clickerButton.getViews().clickButton;
        float x = button.getX() + button.getWidth() / 2f;
        float y = button.getY() + button.getHeight() / 2f;
        long position = player.getCurrentPosition();
        long now = android.os.SystemClock.uptimeMillis();
        activity.clickerButton.getRoot().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        activity.clickerButton.getRoot().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        org.json.JSONObject click = new org.json.JSONObject(server.await("POST /events/e1/clicks"));
        assertEquals("live-stream", click.getString("source"));
        assertEquals(windowStart + position, click.getLong("timeStamp"));
    }

    @Test
    public void theControlsHideWithTheirWordsAndATapBringsThemBack() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("videoURL", "http://127.0.0.1:1/v/e1.mp4");
        params.put("eventID", "e1");
        app.billing.AppState.lifecycleState = app.billing.LifecycleState.Started;
        VideoController controller = open(params).videoController;
        // no video behind this address: stopped, the player's load error (at no set time) can't show the controls again
        controller.player.stop();
        android.view.View playWord = controller.getView().findViewById(com.lanvalio.android.R.id.play_label);
        // 2 s after opening the controls fade out, the play button's word with it
        LocalServer.until(() -> !controller.controlsVisible);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0f, playWord.getAlpha(), 0f);
        assertFalse(controller.viewBinding.closeButton.isShown());

        // a tap on the video beside the play button (the seek flash there takes no touch)
        LocalServer.tap(controller.viewBinding.fastBackward);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertTrue(controller.viewBinding.closeButton.isShown());
    }

    @Test
    public void aTapOnAPausedVideoLeavesItPaused() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("videoURL", "http://127.0.0.1:1/v/e1.mp4");
        params.put("eventID", "e1");
        VideoController controller = open(params).videoController;
        // paused, as the play button pauses a playing video
        controller.player.setPlayWhenReady(false);
        LocalServer.tap(controller.viewBinding.fastBackward);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        assertFalse(controller.player.getPlayWhenReady());
    }

    @Test
    public void theTagButtonOpensTheTagPanelAlone() throws Exception {
        VideoController controller = openMomentsClip();

        controller.viewBinding.tagButton.performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(com.lanvalio.android.R.id.tagSelectorView));
        // none of the player's own controls
        assertEquals(null, dialog.findViewById(com.lanvalio.android.R.id.play));
    }

    @Test
    public void theSeekFlashesAndTheirWordsStartHidden() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("videoURL", "http://127.0.0.1:1/v/e1.mp4");
        VideoController controller = open(params).videoController;
        // shown only while a double tap flashes them (DoubleTapSeekListener)
        for (int id : new int[] {com.lanvalio.android.R.id.fast_backward, com.lanvalio.android.R.id.fast_backward_label,
                com.lanvalio.android.R.id.fast_forward, com.lanvalio.android.R.id.fast_forward_label}) {
            assertEquals(0f, controller.getView().findViewById(id).getAlpha(), 0f);
        }
    }
}
