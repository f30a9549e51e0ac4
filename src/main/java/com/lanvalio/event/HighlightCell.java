/*
 * A list cell that acts as a VideoHolder: once inflated it wires three child views to
 * HighlightCellClickListener2 with indices 0 to 2, it loads a thumbnail into its image view on
 * request, and it looks up its preview holder by id each time that holder is asked for.
 */
package com.lanvalio.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.lanvalio.android.R;

import app.event.ui.EventFieldSetter;
import app.event.ui.HighlightCellClickListener2;

import requests.ImageRequestOptions;

import app.billing.PlayableEvent;

import app.core.UriReference;
import app.core.VideoHolder;

public class HighlightCell extends RelativeLayout implements VideoHolder {
    public PlayableEvent state;
    public EventFieldSetter listener;

    public UriReference videoPreview;

    public HighlightCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ViewGroup getHolderView() {
        // Looked up on every call rather than cached; returns null when the layout has no
        // video_preview_holder child.
        ViewGroup view = (ViewGroup)this.findViewById(R.id.video_preview_holder);
        return view;
    }

    @Override
    public UriReference getVideoPreview() {
        return this.videoPreview;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 marks the card content, 1 the more button and 2 the left margin, so the shared
        // listener type can tell the taps apart; any missing view fails with NullPointerException
        // during inflation.
        this.findViewById(R.id.card_content).setOnClickListener(new HighlightCellClickListener2(this, 0));
        this.findViewById(R.id.more_button).setOnClickListener(new HighlightCellClickListener2(this, 1));
        this.findViewById(R.id.left_margin).setOnClickListener(new HighlightCellClickListener2(this, 2));
    }

    public void setThumbnailUrl(String url) {
        ImageView iv = (ImageView)this.findViewById(R.id.imageView);
        // A missing image view skips the load; a null url is still passed to Glide.
        if (iv != null) {
            Glide.with(this.getContext()).load(url).apply(ImageRequestOptions.defaultOptions()).into(iv);
        }
    }
}
