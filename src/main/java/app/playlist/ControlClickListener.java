/*
 * Click handler for the video player's controls, where the id selects the action: returning to an
 * event, downloading, closing, opening a link, play and pause, playlist toggles, reel actions, the
 * score overlay, sharing, tagging and favourites. Each case reads the controller's current
 * playback state and hands the work to the controller or its VideoPlayerActivity. Several cases
 * try the clip source first, then the current item, then the event. Cases that touch the activity
 * do nothing when scoreOverlayController is null.
 */
package app.playlist;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.exoplayer2.Player;
import com.lanvalio.android.R;
import com.lanvalio.video.VideoController;
import com.lanvalio.video.VideoPlayerActivity;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.CachedMoment;
import app.billing.Moment;
import app.billing.MomentWrapper;
import app.billing.PlayableEvent;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.callback.MapBuilder;
import app.comments.ActionCallback;
import app.core.LabeledItem;
import app.event.ui.VideoSlotListener;
import app.event.ui.VideoSlotScheduler;
import app.ui2.DialogClickListener;
import util.ViewFinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class ControlClickListener implements View.OnClickListener {
    public final VideoController controller;
    public final int id;

    public ControlClickListener(VideoController videoController, int i) {
        this.id = i;
        this.controller = videoController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.id;
        VideoController videoController = this.controller;
        switch (i) {
            // Returns the current event key to the caller with result code 2 and closes the
            // activity; without an event the click does nothing.
            case 0: {
                CastSessionListener eventsFragment = videoController.scoreOverlayController;
                if (eventsFragment != null) {
                    VideoPlayerActivity activity = eventsFragment.activity;
                    if (activity.event != null) {
                        Intent intent = new Intent();
                        intent.putExtra("eventKey", activity.event.getKey());
                        activity.setResult(2, intent);
                        activity.finish();
                    }
                }
                return;
            }
            // Download. The key, event key, URL and start time come from the selected recording,
            // else from the current item, else from the controller's download URL; in that last
            // case clipKey stays null and startTime stays 0.
            case 1: {
                ClipSource clipSource = videoController.currentSource;
                long startTime = 0L;
                String clipKey = null;
                String eventKey;
                String url;
                if (clipSource != null) {
                    // selectedIndex must be a valid index into the source's clips, otherwise get
                    // throws.
                    RecordingSource recordingSource = (RecordingSource) clipSource.getClips().get(videoController.selectedIndex);
                    clipKey = recordingSource.getKey();
                    eventKey = recordingSource.getEventKey();
                    url = recordingSource.getPreviewUri();
                    // getStartTime is boxed and may be null, in which case startTime stays 0.
                    if (recordingSource.getStartTime() != null) {
                        startTime = recordingSource.getStartTime();
                    }
                } else {
                    Moment currentItem = videoController.currentItem;
                    if (currentItem != null) {
                        clipKey = currentItem.getKey();
                        // Here the eventID field supplies the event key, unlike the favourite
                        // case, which tries eventKey first.
                        eventKey = (String) videoController.currentItem.getField("eventID");
                        Moment item = videoController.currentItem;
                        // falls back to the plain video URL when no download URL is set
                        url = (String) item.getOr(item.getField("videoURL"), "downloadURL");
                        // startTime defaults to 0 when the item lacks the field.
                        startTime = (Long) videoController.currentItem.getOr(0L, "startTime");
                    } else {
                        url = videoController.downloadUrl;
                        MomentWrapper currentEvent = videoController.currentEvent;
                        eventKey = currentEvent != null ? currentEvent.getKey() : "";
                    }
                }
                // With no URL there is no download, and the click has no effect.
                if (url != null) {
                    CastSessionListener eventsFragment = videoController.scoreOverlayController;
                    if (eventsFragment != null) {
                        VideoPlayerActivity activity = eventsFragment.activity;
                        PlayableEvent event = activity.event;
                        // If the activity has no event, the event node is fetched by key; it must
                        // be a PlayableEvent, otherwise the download is abandoned.
                        if (event == null) {
                            Moment moment = activity.database.getNodeRef("Events/" + eventKey);
                            if (!(moment instanceof PlayableEvent)) {
                                return;
                            }
                            event = (PlayableEvent) moment;
                        }
                        // An allowed download starts at once. A forbidden one goes through a login
                        // check instead, with a DownloadAction that carries the same arguments.
                        if (!event.isDownloadForbidden(activity.tracker.configRoot)) {
                            activity.startDownload(clipKey, url, event, startTime);
                        } else {
                            activity.checkLoggedIn(new DownloadAction(activity, clipKey, url, event, startTime), event);
                        }
                    }
                }
                return;
            }
            // Stops playback and empties the player's items before finishing the activity; with no
            // overlay controller, only the player is reset.
            case 2:
                videoController.player.stop();
                videoController.player.clearMediaItems();
                CastSessionListener eventsFragment2 = videoController.scoreOverlayController;
                if (eventsFragment2 != null) {
                    eventsFragment2.activity.finish();
                    return;
                }
                return;
            // Opens linkURL from clickbaitData with an ACTION_VIEW intent; a missing map or key
            // makes this a no-op.
            case 3:
                Map map = videoController.clickbaitData;
                String str2 = map != null ? (String) map.get("linkURL") : null;
                if (str2 != null) {
                    videoController.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str2)));
                }
                return;
            case 4:
                videoController.togglePlayPause();
                return;
            // Cases 5 and 8 do the same thing: cancel the pending hide timer, then flip the
            // playlist's open state.
            case 5:
                videoController.cancelHideTimer();
                videoController.setPlaylistOpen(!videoController.isPlaylistOpen);
                return;
            // Reel action dialog.
            case 6:
                Player player = videoController.player;
                // Pausing uses setPlayWhenReady(false) and only happens when a player exists and
                // is playing.
                if (player != null && player.isPlaying()) {
                    videoController.player.setPlayWhenReady(false);
                    VideoSlotListener videoSlotListener = videoController.progressTimerHolder;
                    if (videoSlotListener != null) {
                        VideoSlotScheduler videoSlotScheduler = videoSlotListener.scheduler;
                        // The progress timer is cancelled and cleared so it does not keep running
                        // while playback is paused.
                        if (videoSlotScheduler.timer != null) {
                            videoSlotScheduler.timer.cancel();
                            videoSlotScheduler.timer = null;
                        }
                    }
                }
                // With no current item nothing is shown, although playback has already been
                // paused.
                Moment moment2 = videoController.currentItem;
                if (moment2 != null) {
                    ArrayList arrayList = new ArrayList();
                    // Finds the reel whose key equals the stored preferredReel preference. A
                    // missing preference, a null or empty reel list, or no match leaves
                    // preferredReel null.
                    ArrayList arrayList2 = AppState.loginManager.reels;
                    SharedPreferences preferences = ViewFinder.getPreferences(videoController.requireContext());
                    String string = preferences.getString("preferredReel", null);
                    Moment preferredReel;
                    if (string == null || arrayList2 == null || arrayList2.isEmpty()) {
                        preferredReel = null;
                    } else {
                        Iterator it = arrayList2.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                preferredReel = null;
                                break;
                            } else {
                                Moment moment3 = (Moment) it.next();
                                if (moment3.getKey().equals(string)) {
                                    preferredReel = moment3;
                                    break;
                                }
                            }
                        }
                    }
                    // A matched reel with both a name and a key becomes the first row, with action
                    // reel/<key>. The generic add-to-reel row, with action reel, is always added
                    // last. For example, preference abc matching reel abc named Best gives the
                    // rows Best (reel/abc) and then Add to reel (reel).
                    if (preferredReel != null) {
                        String str3 = (String) preferredReel.getField("name");
                        String key = preferredReel.getKey();
                        if (!(str3 == null) & (key != null)) {
                            arrayList.add(new LabeledItem(str3, MapBuilder.concat("reel/", key), R.drawable.icon_reels_add_to));
                        }
                    }
                    arrayList.add(new LabeledItem(videoController.getString(R.string.add_to_reel), "reel", R.drawable.icon_reels_add_to));
                    SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(videoController.requireActivity());
                    safeAlertDialogBuilder.setTitle(videoController.getString(R.string.select_action));
                    // The same list backs the adapter's rows and is passed to the click listener
                    // along with the item, so a tapped position maps to the same LabeledItem in
                    // both.
                    safeAlertDialogBuilder.setAdapter(new ActionItemAdapter(videoController, videoController.requireContext(), arrayList, arrayList, 0), new DialogClickListener(videoController, 10, arrayList, moment2));
                    safeAlertDialogBuilder.setNegativeButton(videoController.getString(R.string.cancel), null);
                    safeAlertDialogBuilder.show();
                    return;
                }
                return;
            // Toggles the score overlay flag, swaps the button icon to match, and copies the flag
            // to the activity when there is one.
            case 7:
                boolean z = !videoController.isScoreShown;
                videoController.isScoreShown = z;
                videoController.viewBinding.scoreButton.setImageResource(z ? R.drawable.icon_score_select_on : R.drawable.icon_score_select);
                CastSessionListener eventsFragment3 = videoController.scoreOverlayController;
                if (eventsFragment3 != null) {
                    eventsFragment3.activity.scoreShown = videoController.isScoreShown;
                    return;
                }
                return;
            case 8:
                videoController.cancelHideTimer();
                videoController.setPlaylistOpen(!videoController.isPlaylistOpen);
                return;
            // Share. A playlist source shares the playlist. Otherwise a reel with a current item
            // shares the cached clip. Otherwise a current event shares an invite when liveUrl is
            // set, or its highlights when it is not.
            case 9: {
                CastSessionListener eventsFragment = videoController.scoreOverlayController;
                if (eventsFragment != null) {
                    ClipSource clipSource = videoController.currentSource;
                    VideoPlayerActivity activity = eventsFragment.activity;
                    if (clipSource != null && clipSource instanceof VideoPlaylist) {
                        VideoPlaylist playlist = (VideoPlaylist) clipSource;
                        PlayableEvent event = activity.event;
                        // With no event, or when sharing is allowed, the playlist is shared at
                        // once. A forbidden share sets exitPending and waits on a login check with
                        // an ActionCallback.
                        if (event == null) {
                            activity.sharePlaylist(playlist);
                        } else if (!event.isShareForbidden(activity.tracker.configRoot)) {
                            activity.sharePlaylist(playlist);
                        } else {
                            activity.exitPending = true;
                            PlayableEvent pendingEvent = activity.event;
                            activity.checkLoggedIn(new ActionCallback(18, activity, playlist), pendingEvent);
                        }
                    } else {
                        // In this reel branch the method returns whenever there is a current item,
                        // even if no clip is found, so the event branch below is skipped.
                        if (videoController.currentReel != null) {
                            Moment currentItem = videoController.currentItem;
                            if (currentItem != null) {
                                currentItem.getKey();
                                Moment clip = null;
                                CachedMoment momentCache = activity.momentLoader;
                                if (momentCache != null) {
                                    String clipId = activity.clipId;
                                    if (clipId != null) {
                                        // The cache is read while holding the cache's own monitor.
                                        synchronized (momentCache) {
                                            clip = (Moment) momentCache.loadedMoments.get(clipId);
                                        }
                                    }
                                }
                                // A found clip also needs an event on the activity; sharing then
                                // follows the same split between sharing at once and a login
                                // check, here with a DialogCallback.
                                if (clip != null) {
                                    PlayableEvent event = activity.event;
                                    if (event == null) {
                                        return;
                                    }
                                    if (!event.isShareForbidden(activity.tracker.configRoot)) {
                                        activity.shareVideoClip(clip, activity.event);
                                        return;
                                    }
                                    activity.exitPending = true;
                                    PlayableEvent pendingEvent = activity.event;
                                    activity.checkLoggedIn(new DialogCallback(activity, clip, 1), pendingEvent);
                                }
                                return;
                            }
                        }
                        if (videoController.currentEvent != null) {
                            // Needs an event on the activity; otherwise nothing is shared.
                            PlayableEvent event = activity.event;
                            if (event != null) {
                                if (activity.liveUrl != null) {
                                    activity.shareEventInvite(event);
                                } else {
                                    activity.shareHighlights(event);
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Tags the current item directly. With only a clip source, the selected recording's
            // VideoClips node is fetched and observed, and an ActionCallback built with the
            // controller and that node receives the result.
            case 10: {
                Moment item = videoController.currentItem;
                if (item != null) {
                    videoController.showTagDialog(item);
                } else {
                    ClipSource clipSource = videoController.currentSource;
                    if (clipSource != null) {
                        RecordingSource recordingSource = (RecordingSource) clipSource.getClips().get(videoController.selectedIndex);
                        Moment moment = AppState.getDatabase().getNodeRef("VideoClips/" + recordingSource.getKey());
                        moment.observe(new ActionCallback(17, videoController, moment));
                    }
                }
                return;
            }
            // Favourite toggle, only for a signed-in session. The keys come from the selected
            // recording or from the current item, whose eventKey field falls back to eventID; both
            // keys must be non-null.
            default: {
                if (((AuthManager) AppState.getDatabaseAuth()).getCurrentSession() != null) {
                    ClipSource clipSource = videoController.currentSource;
                    String eventKey = null;
                    String clipKey;
                    if (clipSource != null) {
                        RecordingSource recordingSource = (RecordingSource) clipSource.getClips().get(videoController.selectedIndex);
                        eventKey = recordingSource.getEventKey();
                        clipKey = recordingSource.getKey();
                    } else {
                        Moment item = videoController.currentItem;
                        if (item != null) {
                            String itemEventKey = (String) item.getField("eventKey");
                            eventKey = itemEventKey == null ? (String) videoController.currentItem.getField("eventID") : itemEventKey;
                            clipKey = videoController.currentItem.getKey();
                        } else {
                            clipKey = null;
                        }
                    }
                    if (eventKey != null && clipKey != null) {
                        // The server call receives the state from before the flip. For example,
                        // with isFavorite false, setFavorite(..., false) is called, isFavorite
                        // becomes true, the orange star shows and the added toast appears.
                        AppState.getServer().setFavorite(eventKey, clipKey, videoController.isFavorite);
                        boolean favorite = !videoController.isFavorite;
                        videoController.isFavorite = favorite;
                        videoController.viewBinding.favoriteButton.setImageResource(favorite ? R.drawable.icon_star_full_orange : R.drawable.icon_star_full_white);
                        // The toast text matches the new state and is shown on the fragment's
                        // activity.
                        Toast.makeText(videoController.getActivity(), videoController.getString(videoController.isFavorite ? R.string.added_to_favorite : R.string.removed_from_favorite), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
        }
    }
}
