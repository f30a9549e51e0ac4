/*
 * Shows one highlight held as a string-keyed map: its thumbnail, a label (playerName or a default
 * text), a more button whose visibility depends on the video and two flags, and a video preview
 * reference that VideoHolder users read. onFinishInflate must run before anything else, since it
 * builds the HighlightBrowserBinding that getUi, getHolderView and setHighlight dereference, and
 * it attaches listeners to the more button and the whole cell. showDownload and showShare are read
 * only inside setHighlight, so they must be set before it is called for the button visibility to
 * reflect them.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lanvalio.android.R;

import app.binding.HighlightBrowserBinding;

import app.event.ui.EventInfoMarker;
import app.event.ui.HighlightCellClickListener;

import requests.ImageRequestOptions;

import util.ViewFinder;

import java.util.Map;

import app.core.UriReference;
import app.core.VideoHolder;

public final class HighlightBrowserCell extends RelativeLayout implements VideoHolder {
    /**
     * Index given to the more button's listener; the root view's listener gets 1.
     */
    public static final int DEFAULT_INDEX = 0;
    public EventInfoMarker listener;
    /**
     * Raw map, so getHighlight returns it unchecked as Map<String, Object>.
     */
    public Map highlight;
    /**
     * Null until onFinishInflate has found every required child view.
     */
    public HighlightBrowserBinding ui;
    public UriReference videoPreview;
    /**
     * Both flags default to true and are only consulted when setHighlight runs.
     */
    public boolean showDownload = true;
    public boolean showShare = true;

    public HighlightBrowserCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final Map<String, Object> getHighlight() {
        return this.highlight;
    }

    @Override
    public ViewGroup getHolderView() {
        // Fails with NullPointerException if called before onFinishInflate, since getUi is then
        // null.
        ConstraintLayout holder = this.getUi().videoPreviewHolder;
        return holder;
    }

    public final EventInfoMarker getListener() {
        return this.listener;
    }

    public final boolean getShowDownload() {
        return this.showDownload;
    }

    public final boolean getShowShare() {
        return this.showShare;
    }

    public final HighlightBrowserBinding getUi() {
        HighlightBrowserBinding ui = this.ui;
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
        // id always names the view currently being looked up, so the exception below reports the
        // first missing one.
        int id = R.id.capsule;
        View capsule = ViewFinder.findChildView(R.id.capsule, this);
        if (capsule != null) {
            id = R.id.filter_overlay;
            // filter_overlay only has to exist; it is not kept in the binding.
            if (ViewFinder.findChildView(R.id.filter_overlay, this) != null) {
                id = R.id.imageView;
                View imageView = ViewFinder.findChildView(R.id.imageView, this);
                if (imageView != null) {
                    id = R.id.more_button;
                    View moreButton = ViewFinder.findChildView(R.id.more_button, this);
                    if (moreButton != null) {
                        id = R.id.video_preview_holder;
                        ConstraintLayout holder = (ConstraintLayout) ViewFinder.findChildView(R.id.video_preview_holder, this);
                        if (holder != null) {
                            // The casts assume the layout's view types; a different type fails
                            // here with ClassCastException.
                            this.setUi(new HighlightBrowserBinding(this, (TextView)capsule, (ImageView)imageView, (ImageButton)moreButton, (ConstraintLayout)holder));
                            // Both taps share HighlightCellClickListener and are told apart by
                            // index: 0 for the more button, 1 for the whole cell.
                            this.getUi().moreButton.setOnClickListener((OnClickListener)(new HighlightCellClickListener(this, DEFAULT_INDEX)));
                            this.getUi().rootView.setOnClickListener((OnClickListener)(new HighlightCellClickListener(this, 1)));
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

    public final void setHighlight(Map<String, ? extends Object> value) {
        String videoKey = null;
        // Stored first because every later key read goes through this.highlight.
        this.highlight = value;
        Object item;
        if (value != null) {
            item = value.get("thumbnailURL");
        } else {
            item = null;
        }

        // A missing or non-String thumbnailURL becomes null, and that null is still handed to
        // Glide.
        String thumbnailURL = item instanceof String ? (String)item : null;
        Glide.with(this.getContext()).load(thumbnailURL).apply(ImageRequestOptions.defaultOptions()).into(this.getUi().imageView);
        Map map = this.highlight;
        if (map != null) {
            item = map.get("videoURL");
        } else {
            item = null;
        }

        String videoURL;
        if (item instanceof String) {
            videoURL = (String)item;
        } else {
            videoURL = null;
        }

        boolean isMp4;
        if (videoURL != null) {
            // The check is a plain case-sensitive suffix test, e.g. "clip.mp4" is true and
            // "clip.MP4" is false.
            if (videoURL.endsWith("mp4")) {
                isMp4 = true;
            } else {
                isMp4 = false;
            }
        } else {
            isMp4 = false;
        }

        // The more button stays visible while a download or a share is possible
        byte visibility;
        // Trace: videoURL "a.mov" with showShare false gives a non-mp4 branch, then showShare
        // false, so 8 (View.GONE); an mp4 with showDownload true gives 0 (View.VISIBLE) whatever
        // showShare is.
        if (!isMp4 || !this.showDownload) {
            if (!this.showShare) {
                visibility = 8;
            } else {
                visibility = 0;
            }
        } else {
            visibility = 0;
        }

        this.getUi().moreButton.setVisibility(visibility);
        map = this.highlight;
        if (map != null) {
            item = map.get("playerName");
        } else {
            item = null;
        }

        String playerName;
        if (item instanceof String) {
            playerName = (String)item;
        } else {
            playerName = null;
        }

        // A missing or non-String playerName falls back to the highlights string.
        if (playerName == null) {
            playerName = this.getResources().getString(R.string.highlights);
        }

        this.getUi().capsule.setText(playerName);
        // Cleared before recomputing so a reused cell whose new highlight has no playable clip
        // keeps no stale preview.
        this.setVideoPreview((UriReference)null);
        map = this.highlight;
        if (map != null) {
            item = map.get("videoURL");
        } else {
            item = null;
        }

        if (item instanceof String) {
            videoURL = (String)item;
        } else {
            videoURL = null;
        }

        // A preview needs both videoURL and videoClipKey as Strings; with either absent
        // videoPreview stays null.
        if (videoURL != null) {
            map = this.highlight;
            if (map != null) {
                item = map.get("videoClipKey");
            } else {
                item = null;
            }

            if (item instanceof String) {
                videoKey = (String)item;
            }

            if (videoKey != null) {
                Uri uri = Uri.parse(videoURL);
                // Built with the fixed 5000L value and the clip key alongside the parsed URL.
                this.setVideoPreview(new UriReference(uri, 5000L, videoKey));
            }
        }

    }

    public final void setListener(EventInfoMarker listener) {
        this.listener = listener;
    }

    public final void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public final void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public final void setUi(HighlightBrowserBinding ui) {
        this.ui = ui;
    }

    public void setVideoPreview(UriReference videoPreview) {
        this.videoPreview = videoPreview;
    }

}
