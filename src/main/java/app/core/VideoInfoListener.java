/*
 * Reacts to media player info events for three kinds of target, chosen by kind: 0 is a VideoView,
 * 1 is an AdCell and any other value is an EventClosedFragment. Each case acts only when the first
 * frame is rendered and always returns false, leaving the event unconsumed.
 */
package app.core;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.lanvalio.android.R;
import com.lanvalio.event.AdCell;

import app.event.ui.EventClosedFragment;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final int kind;
    public final Object target;

    public VideoInfoListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // what == 3: the first video frame has been rendered
        switch (this.kind) {
            // The view becomes opaque only once a frame exists, so it does not show before the
            // first frame.
            case 0: {
                View view = (VideoView) this.target;
                if (what == 3) {
                    view.setAlpha(1.0f);
                }
                return false;
            }
            case 1: {
                View view2 = (AdCell) this.target;
                VideoView videoView = AdCell.videoView;
                if (what == 3) {
                    View findViewById = view2.findViewById(R.id.image_view);
                    ViewGroup viewGroup = (ViewGroup) findViewById.getParent();
                    if (viewGroup != null) {
                        // Re-adding the image at index 0 makes its parent draw it first, beneath
                        // its siblings, so the video drawn later appears over it.
                        viewGroup.removeView(findViewById);
                        viewGroup.addView(findViewById, 0);
                    }
                }
                return false;
            }
            default: {
                EventClosedFragment eventClosedFragment = (EventClosedFragment) this.target;
                if (what == 3) {
                    eventClosedFragment.videoHolder.setAlpha(1.0f);
                }
                return false;
            }
        }
    }
}
