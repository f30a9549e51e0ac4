/*
 * Shows one live session held as a string-keyed map: its thumbnail, a share button and a root view
 * that react to taps, and, when the session has both a live URL and a device id, a video preview
 * reference for VideoHolder users. onFinishInflate must run first, since it builds the LiveBinding
 * that getUi, getHolderView and setSession dereference; it checks five child views, keeps three of
 * them and fails naming the first one missing. setSession then fills the image and recomputes the
 * preview from scratch on every call.
 */
package com.lanvalio.event;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lanvalio.android.R;

import app.binding.LiveBinding;

import app.event.ui.EventFeedItem;
import app.event.ui.LiveClickListener;

import requests.ImageRequestOptions;

import util.ViewFinder;

import java.util.Map;

import app.core.UriReference;
import app.core.VideoHolder;

public final class LiveCell extends RelativeLayout implements VideoHolder {
    /**
     * Index passed to the share button's listener; the root view uses 1.
     */
    public static final int DEFAULT_INDEX = 0;
    public EventFeedItem listener;
    /**
     * Raw map, so getSession returns it unchecked as Map<String, Object>.
     */
    public Map session;
    public LiveBinding ui;
    public UriReference videoPreview;

    public LiveCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ViewGroup getHolderView() {
        // Fails with NullPointerException if called before onFinishInflate, since getUi is then
        // null.
        ConstraintLayout holder = this.getUi().videoPreviewHolder;
        return holder;
    }

    public final EventFeedItem getListener() {
        return this.listener;
    }

    public final Map<String, Object> getSession() {
        return this.session;
    }

    /**
     * Null until onFinishInflate has bound the views; setSession and getHolderView dereference it
     * directly.
     */
    public final LiveBinding getUi() {
        LiveBinding ui = this.ui;
        if (ui == null) {
            return null;
        } else {
            return ui;
        }
    }

    @Override
    public UriReference getVideoPreview() {
        return this.videoPreview;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // id always names the view being looked up, so the exception below reports the first one
        // that is missing.
        int id = R.id.buttonShare;
        View buttonShare = ViewFinder.findChildView(R.id.buttonShare, this);
        if (buttonShare != null) {
            id = R.id.filter_overlay;
            if (ViewFinder.findChildView(R.id.filter_overlay, this) != null) {
                id = R.id.imageView;
                View imageView = ViewFinder.findChildView(R.id.imageView, this);
                if (imageView != null) {
                    id = R.id.timeView;
                    // filter_overlay and timeView are only required to exist; neither is kept in
                    // the binding.
                    if (ViewFinder.findChildView(R.id.timeView, this) != null) {
                        id = R.id.video_preview_holder;
                        ConstraintLayout holder = (ConstraintLayout) ViewFinder.findChildView(R.id.video_preview_holder, this);
                        if (holder != null) {
                            this.setUi(new LiveBinding(this, (ImageButton)buttonShare, (ImageView)imageView, (ConstraintLayout)holder));
                            // Both taps use LiveClickListener, told apart by index: 0 for the
                            // share button, 1 for the whole cell.
                            this.getUi().buttonShare.setOnClickListener((OnClickListener)(new LiveClickListener(this, DEFAULT_INDEX)));
                            this.getUi().rootView.setOnClickListener((OnClickListener)(new LiveClickListener(this, 1)));
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups returned null.
        String resourceName = this.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setListener(EventFeedItem listener) {
        this.listener = listener;
    }

    public final void setSession(Map<String, ? extends Object> session) {
        // Stored first because the later key reads go through this.session.
        this.session = session;
        Object item;
        String liveURL;
        String thumbnailURL;
        if (session != null) {
            item = session.get("thumbnailURL");
        } else {
            item = null;
        }

        // Cast without an instanceof check, so thumbnailURL must be a String or absent; an absent
        // key or a null session gives a null load.
        thumbnailURL = (String)item;

        // Glide.with(this) ties the request to the lifecycle of the screen hosting this view.
        Glide.with(this).load(thumbnailURL).apply(ImageRequestOptions.defaultOptions()).into(this.getUi().imageView);
        // Cleared before recomputing so a reused cell whose new session has no live stream keeps
        // no stale preview.
        this.setVideoPreview((UriReference)null);
        Map map = this.session;
        if (map != null) {
            item = map.get("liveURL");
        } else {
            item = null;
        }

        if (item instanceof String) {
            liveURL = (String)item;
        } else {
            liveURL = null;
        }

        // A preview needs both keys as Strings; e.g. a liveURL with no deviceID leaves
        // videoPreview null.
        if (liveURL != null) {
            map = this.session;
            if (map != null) {
                item = map.get("deviceID");
            } else {
                item = null;
            }

            String deviceID;
            if (item instanceof String) {
                deviceID = (String)item;
            } else {
                deviceID = null;
            }

            if (deviceID != null) {
                Uri uri = Uri.parse(liveURL);
                // Uses the two-argument UriReference form with the device id, unlike highlight
                // cells, which pass a clip key and a number.
                this.setVideoPreview(new UriReference(deviceID, uri));
            }
        }

    }

    public final void setUi(LiveBinding ui) {
        this.ui = ui;
    }

    public void setVideoPreview(UriReference videoPreview) {
        this.videoPreview = videoPreview;
    }

}
