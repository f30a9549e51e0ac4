package com.lanvalio.circles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.lanvalio.LocalServer;
import com.lanvalio.android.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A circle's feed as the circle page opens it (circleKey, feedKey, circleName): the server's page
 * of posts is shown oldest first at the end of the list, the loading row above them asks for the
 * posts before the oldest one, a typed message is posted to the feed, and the posts seen are
 * reported as read.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer(RuntimeEnvironment.getApplication());
        FirebaseAuth.getInstance().signInWithCustomToken("token-feed");
    }

    @After
    public void stop() {
        FirebaseAuth.getInstance().signOut();
        server.stop();
    }

    private static Intent feedIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), FeedActivity.class)
                .putExtra("circleKey", "c5").putExtra("feedKey", "f1").putExtra("circleName", "Tuesday Strikers");
    }

    private static void layout(FeedActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void showsThePostsAsksForOlderOnesAndPostsAMessage() throws Exception {
        server.reply("GET /feeds/f1/posts?pageSize=20", 200, "{\"totalEntryCount\":25,\"entries\":["
                + "{\"key\":\"p2\",\"type\":\"text\",\"text\":\"Lane 4 is free\",\"timeStamp\":2000,"
                + "\"user\":{\"id\":\"u9\",\"name\":\"Ann\"}},"
                + "{\"key\":\"p1\",\"type\":\"text\",\"text\":\"Who bowls tonight?\",\"timeStamp\":1000,"
                + "\"user\":{\"id\":\"u8\",\"name\":\"Bob\"}}]}");
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, feedIntent()).setup().get();
        LocalServer.until(() -> activity.items.size() == 2);
        assertEquals("Tuesday Strikers", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals("p1", ((Map) activity.items.get(0)).get("key"));

        // the list opens on the rows not loaded yet: the loading row asks for the posts before p1
        layout(activity);
        LocalServer.until(() -> server.find("GET /feeds/f1/posts?pageSize=20&before=p1") != null);
        assertNotNull(server.find("GET /feeds/f1/posts?pageSize=20&before=p1"));

        // the two loaded posts are the list's last rows, oldest first
        activity.binding.listView.setSelection(24);
        layout(activity);
        List<String> shown = new ArrayList<>();
        texts(activity.binding.listView, shown);
        assertTrue(shown.toString(), shown.indexOf("Who bowls tonight?") >= 0);
        assertTrue(shown.toString(), shown.indexOf("Who bowls tonight?") < shown.indexOf("Lane 4 is free"));

        activity.binding.messageField.setText("  See you at 8 ");
        activity.binding.sendButton.performClick();
        LocalServer.until(() -> activity.binding.messageField.getText().length() == 0);
        String sent = server.find("POST /feeds/f1/posts ");
        assertNotNull(sent);
        JSONObject body = new JSONObject(sent.substring("POST /feeds/f1/posts ".length()));
        assertEquals("text", body.getString("type"));
        assertEquals("See you at 8", body.getString("text"));

        // the posts the user has seen are reported as read (every 3 s)
        String read = "PUT /users/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/feeds/f1/posts ";
        LocalServer.until(() -> server.find(read) != null);
        assertNotNull(server.requests.toString(), server.find(read));
        JSONObject readPosts = new JSONObject(server.find(read).substring(read.length())).getJSONObject("readPosts");
        assertTrue(readPosts.optBoolean("p1"));
        assertTrue(readPosts.optBoolean("p2"));
    }

    // a row reused for another post before its author's stored picture has come keeps the other
    // post's avatar
    @Test
    public void aReusedPostRowKeepsItsNewPostsAvatar() throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        com.google.firebase.storage.FirebaseStorage.getInstance().getReference().child("avatars/ann.png").putBytes(png.toByteArray());
        server.reply("GET /feeds/f1/posts?pageSize=20", 200, "{\"totalEntryCount\":2,\"entries\":["
                + "{\"key\":\"p2\",\"type\":\"text\",\"text\":\"Lane 4 is free\",\"timeStamp\":2000,"
                + "\"user\":{\"id\":\"u9\",\"name\":\"Ann\",\"avatarURL\":\"gs://local/avatars/ann.png\"}},"
                + "{\"key\":\"p1\",\"type\":\"text\",\"text\":\"Who bowls tonight?\",\"timeStamp\":1000,"
                + "\"user\":{\"id\":\"u8\",\"name\":\"Bob\"}}]}");
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, feedIntent()).setup().get();
        LocalServer.until(() -> activity.items.size() == 2);
        android.widget.ListView list = activity.binding.listView;
        View row = list.getAdapter().getView(1, null, list);
        View reused = list.getAdapter().getView(0, row, list);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertSame(row, reused);
        android.widget.ImageView avatar = reused.findViewById(R.id.image_view);
        assertFalse(avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // the same row back on Ann's post shows her picture
        list.getAdapter().getView(1, reused, list);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void aBlankMessageIsNotSentAndAFailedLoadClosesTheFeed() throws Exception {
        server.reply("GET /feeds/f1/posts?pageSize=20", 500, "{}");
        FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, feedIntent()).setup().get();
        activity.binding.messageField.setText("   ");
        activity.binding.sendButton.performClick();
        LocalServer.until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertNull(server.find("POST /feeds/f1/posts"));
    }
}
