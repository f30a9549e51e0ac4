/*
 * Finishes the share flow for a playlist. On success it fills the shared ShareContent with the
 * short link and analytics data and opens ShareOptionsActivity; on failure it shows an error
 * dialog. Both paths first hide the activity's wait view.
 */
package app.playlist;

import android.content.Intent;

import com.lanvalio.android.R;
import com.lanvalio.share.ShareOptionsActivity;
import com.lanvalio.video.VideoPlayerActivity;

import analytics.AnalyticsParams;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import share.ShareContent;

/** Opens the share options for a playlist link, or shows an error. */
public final class SharePlaylistHandler implements ShareCallback {

    public final VideoPlayerActivity activity;
    /**
     * Mutated in place by shareLink, so the caller's object sees the link and analytics fields.
     */
    public final ShareContent shareData;
    public final VideoPlaylist playlist;

    public SharePlaylistHandler(VideoPlayerActivity activity, ShareContent shareData, VideoPlaylist playlist) {
        this.activity = activity;
        this.shareData = shareData;
        this.playlist = playlist;
    }

    public final void shareLink(String link) {
        activity.hideWaitView();
        shareData.shortUrl = link;
        shareData.analyticsEvent = "Shared Playlist";
        final AnalyticsParams props = new AnalyticsParams();
        props.put(playlist.playlistKey,"playlistKey");
        shareData.analyticsProps = props;

        final Intent i = new Intent(activity, ShareOptionsActivity.class);
        // The content is passed as JSON so the intent extra can carry it as a string.
        i.putExtra("shareable", shareData.toJson());
        activity.startActivity(i);
    }

    public final void showError(Error error) {
        activity.hideWaitView();
        final SafeAlertDialogBuilder alertBuilder = new SafeAlertDialogBuilder(activity);
        alertBuilder.setTitle(R.string.error);
        // The error's toString text is inserted into the localized description.
        alertBuilder.setMessage(activity.getString(R.string.android_error_desc, error.toString()));
        alertBuilder.setPositiveButton(activity.getString(R.string.ok), null);
        alertBuilder.show();
    }
}
