/*
 * Shows the queue of the current Cast session as a list. onCreate inflates the layout and binds it
 * by hand, throwing if a required child view is missing, then creates a PlaylistAdapter and two
 * callbacks. onResume registers the queue callback and the remote-client callback, then calls
 * loadQueueItems; onPause unregisters both, so they fire only while the screen is in front.
 * loadQueueItems copies items from the MediaQueue into queueItems in pages of pageSize and puts
 * the first item's title in the header.
 */
package com.lanvalio.cast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.mediarouter.app.c_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.lanvalio.android.R;

import app.binding.PhotoTitleCellBinding;

import util.ViewFinder;

import java.util.ArrayList;

import app.core.BaseActivity;

import u8.NullChecks;

import cast.PlaylistAdapter;
import cast.PlaylistQueueCallback;
import cast.RemoteQueueCallback;

public final class CastPlaylistActivity extends BaseActivity {
    public static final int NONE = 0;

    /**
     * Null until onCreate finds every child view; getBinding throws instead of returning null.
     */
    public PhotoTitleCellBinding binding;
    public SessionManager sessionManager;
    public MediaQueue mediaQueue;

    /**
     * The loaded prefix of the remote queue, in index order. loadQueueItems only appends, so its
     * size is always the next index to fetch.
     */
    public final ArrayList queueItems;
    /**
     * The item id the receiver reported as current when the screen was created, or 0 if no media
     * status was available.
     */
    public int currentItemId;
    /**
     * Set to 20 in the constructor; it is both the page size of loadQueueItems and the queue's
     * cache capacity.
     */
    public final int pageSize;

    public PlaylistAdapter adapter;

    public PlaylistQueueCallback queueCallback;
    public RemoteQueueCallback remoteCallback;

    public final PhotoTitleCellBinding getBinding() {
        PhotoTitleCellBinding binding = this.binding;
        if (binding != null) {
            return binding;
        } else {
            NullChecks.throwUninitializedProperty("binding");
            throw null;
        }
    }

    /**
     * Synchronized, so two calls cannot both read the same size and append the same indexes.
     */
    public final synchronized void loadQueueItems() {
        if (this.mediaQueue != null) {
            int[] itemIDs = this.mediaQueue.getItemIds();
            if (itemIDs != null) {
                // Worked example with 45 ids, none loaded and a pageSize of 20: newSize is 20.
                // After a full page, the recursive call below raises it to 40 and then to 45.
                int newSize = Math.min(itemIDs.length, this.queueItems.size() + this.pageSize);
                boolean allItemsLoaded = true;
                int i = this.queueItems.size();

                while (i < newSize) {
                    MediaQueueItem item = this.mediaQueue.getItemAtIndex(i);
                    if (item != null) {
                        this.queueItems.add(item);
                    } else {
                        // Null means the item is still being fetched; the loop stops, and the
                        // queue callback can trigger another load later.
                        allItemsLoaded = false;
                        break;
                    }

                    ++i;
                }

                RecyclerView.Adapter adapter = this.adapter;
                if (adapter == null) {
                    NullChecks.throwUninitializedProperty("adapter");
                    throw null;
                }
                // Notified after every page, so partial pages appear as soon as they load.
                adapter.notifyDataSetChanged();
                // Recursion continues only after a full, uninterrupted page. It stops when all ids
                // are loaded or when a null item cuts a page short, so its depth is about the
                // number of ids divided by pageSize.
                if (allItemsLoaded && this.queueItems.size() < itemIDs.length) {
                    this.loadQueueItems();
                }

                if (this.queueItems.size() > 0) {
                    MediaInfo media = ((MediaQueueItem)this.queueItems.get(0)).getMedia();
                    MediaMetadata metadata;
                    String title;
                    // Missing media, missing metadata or a missing TITLE key all give an empty
                    // title instead of a null.
                    if (media == null || (metadata = media.getMetadata()) == null
                            || (title = metadata.getString("com.google.android.gms.cast.metadata.TITLE")) == null) {
                        title = "";
                    }

                    ((TextView)this.getBinding().imageView).setText(title);
                }
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared CastContext provides the SessionManager that onPause and onResume query again
        // for the current session.
        SessionManager sessionManager = CastContext.getSharedInstance(this).getSessionManager();
        NullChecks.checkExpressionNotNull(sessionManager, "getSessionManager(...)");
        this.sessionManager = sessionManager;
        CastSession currentCastSession = this.sessionManager.getCurrentCastSession();
        RemoteMediaClient queueClient;
        MediaQueue queue;
        if (currentCastSession != null && (queueClient = currentCastSession.getRemoteMediaClient()) != null) {
            queue = queueClient.getMediaQueue();
        } else {
            queue = null;
        }

        this.mediaQueue = queue;
        LayoutInflater layoutInflater = this.getLayoutInflater();
        // Stays 0 unless a current media status is found below.
        int itemId = 0;
        View view = layoutInflater.inflate(R.layout.activity_cast_playlist, null, false);
        // Id of the first required child view that is missing, for the error message
        int missingId = com.facebook.login.R.id.cancel_button;
        // Each lookup first records its id in missingId, so the exception at the end names the
        // first child that was not found.
        Button cancelButton = (Button) ViewFinder.findChildView(com.facebook.login.R.id.cancel_button, view);
        if (cancelButton != null) {
            missingId = R.id.eventEditToolbar;
            RelativeLayout toolbar = (RelativeLayout) ViewFinder.findChildView(R.id.eventEditToolbar, view);
            if (toolbar != null) {
                missingId = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildView(R.id.recycler_view, view);
                if (recyclerView != null) {
                    missingId = R.id.title_view;
                    TextView titleLabel = (TextView) ViewFinder.findChildView(R.id.title_view, view);
                    if (titleLabel != null) {
                        this.binding = new PhotoTitleCellBinding((LinearLayoutCompat) view, cancelButton, toolbar, recyclerView, titleLabel);
                        // The content view is set only after every child is found, so the
                        // callbacks and adapter below always see a complete binding.
                        this.setContentView((LinearLayoutCompat) this.getBinding().rootView);
                        ((Button)this.getBinding().titleView).setOnClickListener(new c_2(this, 12));
                        this.adapter = new PlaylistAdapter(this);
                        this.queueCallback = new PlaylistQueueCallback(this);
                        this.remoteCallback = new RemoteQueueCallback(this);
                        LinearLayoutManager manager = new LinearLayoutManager(this);
                        RecyclerView queueList = (RecyclerView)this.getBinding().progressBar;
                        PlaylistAdapter adapter = this.adapter;
                        if (adapter == null) {
                            NullChecks.throwUninitializedProperty("adapter");
                            throw null;
                        }
                        queueList.setAdapter(adapter);
                        ((RecyclerView)this.getBinding().progressBar).setLayoutManager(manager);
                        // The session is read again here rather than reused from the start of
                        // onCreate.
                        CastSession castSession = this.sessionManager.getCurrentCastSession();
                        if (castSession != null) {
                            RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                            if (remoteMediaClient != null) {
                                MediaStatus mediaStatus = remoteMediaClient.getMediaStatus();
                                if (mediaStatus != null) {
                                    itemId = mediaStatus.getCurrentItemId();
                                }
                            }
                        }

                        this.currentItemId = itemId;
                        if (this.mediaQueue != null) {
                            // The cache holds pageSize items, the same number one loadQueueItems
                            // pass requests.
                            this.mediaQueue.setCacheCapacity(this.pageSize);
                        }

                        return;
                    }
                }
            }
        }
        // Reached only when one of the nested lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // queueCallback is null only if onCreate failed before creating it, and mediaQueue is null
        // when no session existed at creation.
        if (this.queueCallback != null && this.mediaQueue != null) {
            this.mediaQueue.unregisterCallback(this.queueCallback);
        }

        if (this.remoteCallback != null) {
            // The remote client is resolved from the session current at each call, so removal
            // targets whichever client is current at pause.
            CastSession castSession = this.sessionManager.getCurrentCastSession();
            if (castSession != null) {
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    RemoteQueueCallback callback = this.remoteCallback;
                    NullChecks.checkNotNull(callback);
                    remoteMediaClient.unregisterCallback(callback);
                }
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (this.queueCallback != null && this.mediaQueue != null) {
            this.mediaQueue.registerCallback(this.queueCallback);
        }

        if (this.remoteCallback != null) {
            CastSession castSession = this.sessionManager.getCurrentCastSession();
            if (castSession != null) {
                RemoteMediaClient remoteMediaClient = castSession.getRemoteMediaClient();
                if (remoteMediaClient != null) {
                    RemoteQueueCallback callback = this.remoteCallback;
                    NullChecks.checkNotNull(callback);
                    remoteMediaClient.registerCallback(callback);
                }
            }
        }

        // Called after the callbacks are registered, so items already cached by the queue load now
        // and later updates reach the callbacks.
        this.loadQueueItems();
    }

    /**
     * The queue is taken from the session current at creation; with no session it stays null
     * and every queue step is skipped.
     */
    public CastPlaylistActivity() {
        this.queueItems = new ArrayList();
        this.pageSize = 20;
    }
}
