/*
 * Shows one ad as a card with teaser text, a thumbnail and, when the ad has a video URL, a playing
 * video. A single VideoView is kept in a static field, so all AdCell instances share one player.
 * setAd moves that player out of whichever cell held it and into this cell's card_content. The
 * detach and attach callbacks release the player when its hosting cell leaves the window and
 * rebuild it when a cell returns and no player exists.
 */
package com.lanvalio.event;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.lanvalio.android.R;

import app.event.ui.AdCellClickListener;
import app.event.ui.MutePlayerListener;
import app.event.ui.EventFieldSetter;

import java.util.HashMap;
import java.util.Map;

import app.core.VideoInfoListener;

public class AdCell extends RelativeLayout {

    public EventFieldSetter ad;
    public Map adData;
    /**
     * Static, so at most one cell hosts the player at a time; null means no cell currently has it.
     */
    public static VideoView videoView;

    public AdCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        findViewById(R.id.play_button).setOnClickListener(new AdCellClickListener(this, 0));
        findViewById(R.id.bannerView).setOnClickListener(new AdCellClickListener(this, 1));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Brings the video back for a cell that returns to the window after the shared player was
        // released.
        if (videoView == null && adData != null && adData.get("videoURL") != null) {
            setAd(adData);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the cell currently hosting the player releases it; detaching any other cell leaves
        // playback alone.
        if (videoView != null && videoView.getParent() == findViewById(R.id.card_content)) {
            videoView.stopPlayback();
            ((ViewGroup) videoView.getParent()).removeView(videoView);
            videoView = null;
        }
    }

    public void setAd(Map<String, Object> ad)
    {
        adData = ad;

        // The cast assumes a string; a missing "clickbait" key gives null text.
        String clickBait = (String)adData.get("clickbait");
        ((TextView)findViewById(R.id.click_bait)).setText(clickBait);

        String thumbnailURL = (String)adData.get("thumbnailURL");
        if (thumbnailURL != null) {
            Glide.with(getContext()).load(thumbnailURL).into((ImageView)findViewById(R.id.image_view));
        } else {
            ((ImageView)findViewById(R.id.image_view)).setImageDrawable(null);
        }

        // The shared player is pulled from its previous cell even when the new ad has no video, so
        // that cell stops showing it.
        if (videoView != null)
        {
            videoView.stopPlayback();
            videoView.setVideoURI(null);
            ViewGroup vg = (ViewGroup)videoView.getParent();
            if (vg != null) vg.removeView(videoView);
        }
        String videoURL = (String)adData.get("videoURL");
        if (videoURL != null)
        {
            // A player created with a different context is dropped and rebuilt for this cell's
            // context.
            if (videoView != null && videoView.getContext() != getContext()) {
                videoView = null;
            }
            if (videoView == null) {
                videoView = new VideoView(getContext());
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                params.topToTop = 0;
                params.startToStart = 0;
                videoView.setLayoutParams(params);
                videoView.setOnPreparedListener(new MutePlayerListener());
            }
            videoView.setOnInfoListener(new VideoInfoListener(this, 1));
            ViewGroup cardContent = (ViewGroup) findViewById(R.id.card_content);
            // Index 0 puts the video beneath the other children of card_content.
            cardContent.addView(videoView, 0);
            HashMap<String, String> headers = new HashMap<>();
            // The video request carries a Referer header set to the app's web_url string.
            headers.put("Referer", getContext().getString(R.string.web_url));
            videoView.setVideoURI(Uri.parse(videoURL), headers);
            videoView.start();
        }
    }
}
