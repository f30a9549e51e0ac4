/*
 * Keeps a single VideoView and moves it between the holder views of the VideoHolder bound to it.
 * bindSource reparents the view when the holder changes, adding it only when the new source has a
 * video preview. It reloads the video only when the preview's URI differs from the one loaded,
 * stopping playback first and passing a Referer header taken from the web_url string resource.
 */
package app.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import j9.MapUtils;
import app.billing.AppState;
import u8.Checks;
import u8.KeyValue;

import com.lanvalio.android.R;

import kotlin.jvm.functions.Function2;

public final class VideoPlayerController {
    public VideoHolder previousSource;
    public final VideoView videoView;
    public VideoHolder source;
    public ViewGroup holderView;
    public UriReference preview;
    public Uri currentUri;
    public Function2 sizeListener;

    public VideoPlayerController() {
        VideoView videoView = new VideoView(AppState.getContext());
        // -1 is MATCH_PARENT for both width and height, so the view fills the holder.
        videoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        videoView.setOnCompletionListener(new VideoCompletionListener(videoView));
        videoView.setOnErrorListener(new VideoErrorListener(videoView));
        videoView.setOnPreparedListener(new VideoPreparedListener(this, videoView));
        videoView.setOnInfoListener(new VideoInfoListener(videoView, 0));
        this.videoView = videoView;
    }

    public final void bindSource(VideoHolder videoHolder) {
        this.source = videoHolder;
        VideoHolder previousSource = this.previousSource;
        // While previousSource is set, binding a different non-null holder only records it as
        // source and returns without touching the view or the preview.
        if (previousSource != null && videoHolder != null && previousSource != videoHolder) {
            return;
        }
        Uri uri = null;
        this.previousSource = null;

        // Compares the new holder view with the current one. A null source counts as a null
        // holder, which removes the view from its old parent.
        boolean sameHolder = Checks.isEqual(videoHolder != null ? videoHolder.getHolderView() : null, this.holderView);
        VideoView videoView = this.videoView;
        if (!sameHolder) {
            ViewGroup viewGroup = this.holderView;
            if (viewGroup != null) {
                viewGroup.removeView(videoView);
            }
            VideoHolder newSource = this.source;
            this.holderView = newSource != null ? newSource.getHolderView() : null;
            newSource = this.source;
            if ((newSource != null ? newSource.getVideoPreview() : null) != null) {
                ViewGroup newHolder = this.holderView;
                if (newHolder != null) {
                    newHolder.addView(videoView);
                }
            }
        }
        VideoHolder currentSource = this.source;
        boolean previewChanged = !Checks.isEqual(currentSource != null ? currentSource.getVideoPreview() : null, this.preview);
        if (previewChanged) {
            currentSource = this.source;
            UriReference uriReference;
            if (currentSource != null) {
                uriReference = currentSource.getVideoPreview();
            } else {
                uriReference = null;
            }
            this.preview = uriReference;
            // A new preview object carrying the same URI is recorded but does not restart
            // playback.
            if (!Checks.isEqual(this.currentUri, uriReference != null ? uriReference.uri : null)) {
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                }
                uriReference = this.preview;
                if (uriReference != null) {
                    uri = uriReference.uri;
                }
                this.currentUri = uri;
                if (uri != null) {
                    // The view starts invisible with alpha 0, and a main-looper task holding this
                    // controller and the URI is posted to run after 10000 ms.
                    videoView.setAlpha(0f);
                    String referer = AppState.getContext().getString(R.string.web_url);
                    videoView.setVideoURI(uri, MapUtils.mapOf(new KeyValue("Referer", referer)));
                    new Handler(Looper.getMainLooper()).postDelayed(new com.google.android.exoplayer2.video.spherical.b_2(10, this, uri), 10000L);
                }
            }
        }
    }
}
