/*
 * Header fragment for an event that has closed. When the activity's event record is resolved,
 * started, not finished and not cancelled, it plays that recording muted in a video holder and
 * shows active camera and user counts. bindEvent decides whether to play and swaps sessions. The
 * prepared, completion, error and info listeners attached here call back into the fragment.
 * onPause and onResume pause or restart the VideoView to match the lifecycle.
 */
package app.event.ui;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import app.billing.PlayableEvent;
import app.core.VideoInfoListener;

import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

import java.util.HashMap;

public class EventClosedFragment extends EventHeaderFragment {
    public static final int INITIAL_STATE = 0;
    public ViewGroup videoHolder;
    /**
     * Set when bindEvent starts playback. It is cleared when bindEvent stops it for a new session
     * or when MediaErrorListener handles an error. onPause and VideoPreparedListener check it.
     */
    public boolean playing;
    public VideoView videoView;
    public MediaPlayer player;
    /**
     * Holds the session whose video is or was playing. bindEvent compares it with the activity's
     * current record to detect a switch.
     */
    public UploadJob current_session;
    public TextView cameraCountView;
    public TextView usersCountView;
    public ImageView cameraIcon;
    public ImageView usersIcon;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_event_closed;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup closedHeader = (ViewGroup) v.findViewById(R.id.closed_header);
        ViewGroup infoHolder = (ViewGroup) v.findViewById(R.id.info_holder);
        ImageView shaderImage = (ImageView) v.findViewById(R.id.shader_image);
        ViewGroup videoHolder = (ViewGroup) v.findViewById(R.id.video_holder);
        this.videoHolder = videoHolder;
        // Hidden until bindEvent finds a playable session.
        videoHolder.setVisibility(View.GONE);
        this.videoView = (VideoView) v.findViewById(R.id.video_view);
        this.videoView.setOnPreparedListener(new VideoPreparedListener(this));
        v.findViewById(R.id.sponsor_image).setVisibility(View.GONE);
        this.cameraCountView = (TextView) v.findViewById(R.id.camera_count);
        this.usersCountView = (TextView) v.findViewById(R.id.users_count);
        this.cameraIcon = (ImageView) v.findViewById(R.id.camera_icon);
        this.usersIcon = (ImageView) v.findViewById(R.id.users_icon);
        // The counts and icons stay GONE until bindEvent gets past the playability check. If it
        // returns early, they remain hidden.
        this.cameraCountView.setVisibility(View.GONE);
        this.usersCountView.setVisibility(View.GONE);
        this.cameraIcon.setVisibility(View.GONE);
        this.usersIcon.setVisibility(View.GONE);
        return v;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (this.playing) {
            videoView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resuming restarts the video only when the stored session is Resolved, started and not
        // finished. This is the same rule bindEvent uses to decide playback.
        UploadJob session = current_session;
        boolean is_resolved = false;
        if (session != null) {
            if (session.state == ResolveState.Resolved) {
                if (!session.finished) {
                    is_resolved = session.started;
                } else {
                    is_resolved = false;
                }
            } else {
                is_resolved = false;
            }
        }
        // session is non-null here, because is_resolved stays false when it is null and &&
        // short-circuits before reading cancelled.
        if (is_resolved && !session.cancelled) {
            videoView.start();
        }
    }

    @Override
    public final void bindEvent(PlayableEvent event) {
        int num_cams = 0;
        int num_users = 0;
        super.bindEvent(event);

        // The event record is read fresh from the activity on each bind, so a new record replaces
        // the old session here.
        UploadJob session = ((EventActivity) this.getActivity()).getEventRecord();

        UploadJob previous = this.current_session;
        if (previous != session) {
            // The old session is marked cancelled so its listeners and resume checks no longer
            // treat it as playable. Playback is stopped only if it was running.
            if (previous != null) previous.cancelled = true;
            if (this.playing) {
                this.playing = false;
                this.videoHolder.setVisibility(View.GONE);
                this.videoView.stopPlayback();
            }
            this.current_session = session;
        }

        UploadJob current = this.current_session;
        // Playable means the session is resolved, started and not finished. A resolved but
        // unstarted session gives false.
        boolean flag = current != null
                && (current.state == ResolveState.Resolved && !current.finished ? current.started : false);
        if (!flag || current.cancelled) {
            this.videoHolder.setVisibility(View.GONE);
            return;
        }
        // From this point on, current is non-null and not cancelled.
        this.videoHolder.setVisibility(View.VISIBLE);
        // Once playback is started, later binds skip this setup and only refresh the counts.
        if (!this.playing) {
            String str_6 = current.path;
            // When path (the hero video) is null, the recording's url is used as the URI.
            String str_9 = (str_6 == null) ? current.url : str_6;

            // The holder starts almost transparent. Full visibility is left to the attached
            // listeners.
            this.videoHolder.setAlpha(0.05f);
            HashMap<String, String> hm = new HashMap<>();
            // The site URL from resources is sent as the Referer header on the video request.
            hm.put("Referer", this.getContext().getString(R.string.web_url));
            this.videoView.setVideoURI(Uri.parse(str_9), hm);

            // The completion and error listeners receive the session captured on this call and the
            // event, so they can mark that session and rebind.
            this.videoView.setOnCompletionListener(new VideoCompletionListener(this, session, event));
            this.videoView.setOnErrorListener(new MediaErrorListener(this, session, event));
            this.videoView.setOnInfoListener(new VideoInfoListener(this, 2));
            this.videoView.start();
            this.playing = true;
        }
        // getOr falls back to 0 when activeCameras is absent. For example, 3 shows "3" with its
        // icon, while 0 shows "0" set INVISIBLE, which keeps its layout space unlike GONE.
        num_cams = ((Number) event.inner.getOr(0, "activeCameras")).intValue();
        this.cameraCountView.setText(String.format("%d", num_cams));
        this.cameraCountView.setVisibility(num_cams > 0 ? View.VISIBLE : View.INVISIBLE);
        this.cameraIcon.setVisibility(num_cams > 0 ? View.VISIBLE : View.INVISIBLE);

        num_users = ((Number) event.inner.getOr(0, "activeUsers")).intValue();
        this.usersCountView.setText(String.format("%d", num_users));
        this.usersCountView.setVisibility(num_users > 0 ? View.VISIBLE : View.INVISIBLE);
        this.usersIcon.setVisibility(num_users > 0 ? View.VISIBLE : View.INVISIBLE);
    }

}
