/*
 * Shows one feed's posts in a ListView through PageAdapter, filled from two sources: pages fetched
 * from the server with ApiClient2, and single changes applied through updatePost and updateBravo.
 * The first request goes to FeedCountResponseListener, and later pages requested by loadMore go to
 * FeedResponseListener. The three methods that change the list are synchronized on the activity.
 * They keep items sorted oldest first: showEntries puts older pages in front and updatePost
 * appends new posts at the end. The loading flag is set before every request, so loadMore sends
 * nothing while it stays set.
 */
package com.lanvalio.circles;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.lanvalio.android.R;

import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Timer;

import app.billing.ApiClient2;
import app.billing.AppState;
import app.billing.DatabaseAuth;
import app.billing.ListenerHolder;
import app.bowling.scoreboard.JsonUtils;
import app.circles.ClickActionListener;
import app.circles.FeedCountResponseListener;
import app.circles.FeedLoadErrorListener;
import app.circles.FeedResponseListener;
import app.circles.FeedRetryErrorListener;
import app.core.BaseActivity;
import app.ui2.BitrateTask;
import app.ui2.PageAdapter;

/**
 * A circle's feed: its posts, oldest first, with older pages loaded as the list reaches them, a
 * field to post a message, and the shown posts reported as read every few seconds. Started from
 * the circle page with circleKey, feedKey and circleName.
 */
public final class FeedActivity extends BaseActivity {
    /**
     * Number of posts asked for per request; every path built by pagePath carries it as pageSize.
     */
    public static final int PAGE_SIZE = 20;

    public Views binding;
    public PageAdapter adapter;
    public String circleKey;
    public String feedId;
    public final DatabaseAuth auth = AppState.getDatabaseAuth();
    public final ApiClient2 server = AppState.getServer();
    /**
     * Set before each server request and tested by loadMore; nothing in this class sets it back to
     * false.
     */
    public boolean loading;
    // The number of posts the server reports; totalCount is the list's row count, loaded or not.
    public int totalEntryCount;
    public int totalCount;
    // The loaded posts, oldest first; the older ones not loaded yet come before them.
    public final ArrayList items = new ArrayList();
    // Posts loaded but not shown yet; once shown they wait in readPosts for the next report.
    public final HashSet pendingKeys = new HashSet();
    public final HashSet readPosts = new HashSet();
    public final HashSet shownKeys = readPosts;
    /**
     * Its lastChange is not written anywhere in this class.
     */
    public final SyncInfo syncInfo = new SyncInfo();
    public ListenerHolder circleWatcher;
    public Timer readTimer;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_feed);
        EditText messageField = (EditText) findViewById(R.id.message_field);
        this.binding = new Views(messageField, (ListView) findViewById(R.id.list_view), (Button) findViewById(R.id.send_button));
        this.circleKey = getIntent().getStringExtra("circleKey");
        this.feedId = getIntent().getStringExtra("feedKey");
        ((TextView) findViewById(R.id.title_text)).setText(getIntent().getStringExtra("circleName"));
        this.adapter = new PageAdapter(this, 2);
        this.binding.listView.setAdapter(this.adapter);
        this.binding.sendButton.setOnClickListener(new ClickActionListener(this, 0));
        // A database reference on Feeds/<feedId>, which is a different path from the server's
        // feeds/<feedId>/posts, held for the activity's whole life and unregistered in onDestroy.
        this.circleWatcher = new ListenerHolder(FirebaseDatabase.getInstance().getReference("Feeds/" + this.feedId));
        this.loading = true;
        // With no before key this asks for the newest page; loading was set on the line above, so
        // a loadMore fired by an early scroll does nothing until this answer arrives.
        this.server.request(0, pagePath(null), null, new FeedCountResponseListener(this), new FeedRetryErrorListener(this));
        this.readTimer = new Timer();
        // First run after 3 s and then every 3 s, on the Timer's own background thread rather than
        // the UI thread.
        this.readTimer.schedule(new BitrateTask(this, 2), 3000L, 3000L);
    }

    @Override
    public void onDestroy() {
        // Stopping the timer first means its task no longer runs for a destroyed activity.
        this.readTimer.cancel();
        this.circleWatcher.unregister();
        super.onDestroy();
    }

    /**
     * Example: feedId "f1" with beforeKey "p9" gives "feeds/f1/posts?pageSize=20&before=p9"; with
     * a null beforeKey the before parameter is left out.
     */
    public final String pagePath(String beforeKey) {
        String path = "feeds/" + this.feedId + "/posts?pageSize=" + PAGE_SIZE;
        return beforeKey != null ? path + "&before=" + beforeKey : path;
    }

    /** Loads the page of posts before the oldest loaded one, unless one is loading or none is left. */
    public final void loadMore() {
        // Example: with totalCount 45 and 40 posts loaded, a request goes out; at 45 it stops. If
        // items is empty there is no oldest key to page from, so nothing is ever asked for.
        if (this.loading || this.items.size() >= this.totalCount || this.items.isEmpty()) {
            return;
        }
        this.loading = true;
        // items.get(0) is the oldest loaded post because the list is kept oldest first.
        String oldestKey = (String) ((Map) this.items.get(0)).get("key");
        this.server.request(0, pagePath(oldestKey), null, new FeedResponseListener(this), new FeedLoadErrorListener(this));
    }

    /** Adds a page of posts ("entries") in front of the loaded ones, skipping posts already held. */
    public final synchronized void showEntries(JSONObject response) {
        // A response without "entries" counts as an empty page; the count update and redraw below
        // still run.
        JSONArray entries = response.optJSONArray("entries");
        ArrayList page;
        try {
            page = entries != null ? JsonUtils.toList(entries) : new ArrayList();
        } catch (JSONException e) {
            // A malformed entry makes the whole page fail with an unchecked exception.
            throw new RuntimeException(e);
        }
        ArrayList older = new ArrayList();
        for (Object entry : page) {
            Map post = (Map) entry;
            // A post already held, for example one that arrived earlier through updatePost, is
            // skipped, and its key is not added to pendingKeys again.
            if (indexOf((String) post.get("key")) < 0) {
                older.add(post);
                this.pendingKeys.add(post.get("key"));
            }
        }
        // Ascending by timeStamp; a missing or non-numeric timeStamp counts as 0 and sorts first,
        // and List.sort keeps ties in page order.
        older.sort((a, b) -> Long.compare(timeOf((Map) a), timeOf((Map) b)));
        // Inserted at index 0 because the page lies before every post already loaded.
        this.items.addAll(0, older);
        // totalEntryCount is not assigned in this class. Example: the server reports 45 and 40 are
        // loaded, so totalCount is 45; if appended posts push items to 47, totalCount becomes 47.
        this.totalCount = Math.max(this.totalEntryCount, this.items.size());
        this.adapter.notifyDataSetChanged();
    }

    /** A new or edited post from the feed's change stream. */
    public final synchronized void updatePost(Map post) {
        // A known key replaces the post in place; an unknown one is treated as the newest post and
        // goes at the end.
        int index = indexOf((String) post.get("key"));
        if (index >= 0) {
            this.items.set(index, post);
        } else {
            this.items.add(post);
            // Raising totalCount together with the appended row keeps loadMore's size check from
            // treating the new post as an older, unloaded one.
            this.totalCount += 1;
            this.pendingKeys.add(post.get("key"));
        }
        this.adapter.notifyDataSetChanged();
    }

    /** A user's bravo added to or removed from the post the change refers to. */
    public final synchronized void updateBravo(Map change, boolean added) {
        // Changes for posts that are not loaded, or that lack a user id, are dropped.
        int index = indexOf((String) change.get("referencePostKey"));
        Map user = (Map) change.get("user");
        Object userId = user != null ? user.get("id") : null;
        if (index < 0 || userId == null) {
            return;
        }
        Map post = (Map) this.items.get(index);
        // A missing or non-map bravoUsers starts as a fresh HashMap. An existing map is changed in
        // place and then put back.
        Map bravoUsers = post.get("bravoUsers") instanceof Map ? (Map) post.get("bravoUsers") : new java.util.HashMap();
        if (added) {
            // Adding the same user twice only overwrites Boolean.TRUE; removing an absent id
            // changes nothing.
            bravoUsers.put(userId, Boolean.TRUE);
        } else {
            bravoUsers.remove(userId);
        }
        post.put("bravoUsers", bravoUsers);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan over the loaded posts; a null key always gives -1, even if a post lacks a key.
     */
    public final int indexOf(String key) {
        for (int i = 0; i < this.items.size(); i++) {
            if (key != null && key.equals(((Map) this.items.get(i)).get("key"))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sort key for showEntries; any value that is not a Number counts as 0.
     */
    private static long timeOf(Map post) {
        Object time = post.get("timeStamp");
        return time instanceof Number ? ((Number) time).longValue() : 0L;
    }

    /** The time of the last change applied from the feed's change stream. */
    public static final class SyncInfo {
        public long lastChange;
    }

    /** The screen's views; the message field goes by two names. */
    public static final class Views {
        public final EditText postInput;
        public final EditText messageField;
        public final ListView listView;
        public final Button sendButton;

        public Views(EditText messageField, ListView listView, Button sendButton) {
            this.postInput = messageField;
            this.messageField = messageField;
            this.listView = listView;
            this.sendButton = sendButton;
        }
    }
}
