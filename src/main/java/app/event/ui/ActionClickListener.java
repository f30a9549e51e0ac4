/*
 * Handles taps on controls owned by a FeedController, and kind picks the action. Kinds 0 and 1
 * both open the activity's filter dialog. Any other kind plays the activity's playlist: it offers
 * the playlist to CastHelper first and otherwise opens VideoPlayerActivity.
 */
package app.event.ui;

import android.view.View;

import com.lanvalio.event.EventActivity;
import com.lanvalio.video.VideoPlayerActivity;

import cast.CastHelper;
import app.playlist.VideoPlaylist;
import util.ViewFinder;

import java.util.HashMap;

public final class ActionClickListener implements View.OnClickListener {
    public final FeedController controller;
    /**
     * Chooses the branch in onClick; only 0 and 1 are matched, and every other value plays the
     * playlist.
     */
    public final int kind;

    public ActionClickListener(FeedController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:

                FeedController controller = this.controller;
                controller.activity.showFilterDialog();
                return;
            case 1:

                this.controller.activity.showFilterDialog();
                return;
            default:

                EventActivity activityRef = this.controller.activity;
                HashMap playlist = activityRef.buildPlaylist();
                // A null playlist makes the click do nothing.
                if (playlist != null) {
                    // A true result from loadQueue ends the click, so the local player opens only
                    // when casting does not take the queue.
                    if (CastHelper.loadQueue(new VideoPlaylist(playlist), activityRef)) {
                        return;
                    }
                    HashMap params2 = new HashMap();
                    ViewFinder.putIfNotNull(params2, "eventID", activityRef.event.getKey());
                    ViewFinder.putIfNotNull(params2, "playlist", playlist);
                    ViewFinder.putIfNotNull(params2, "branding", activityRef.brandingMap);
                    ViewFinder.putIfNotNull(params2, "sponsorImage", activityRef.event.inner.getField("sponsorImage"));
                    activityRef.startActivityWithParams(VideoPlayerActivity.class, params2);
                    return;
                }
                return;
        }
    }
}
