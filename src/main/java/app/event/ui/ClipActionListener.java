/*
 * Dispatches a tap on one of a clip cell's controls, chosen by the action code given at
 * construction, to the event activity that owns the clip feed. Most branches reach that activity
 * through a chain: the cell's listener, its owner cast to ClipPagerAdapter, the adapter's browser,
 * and the browser's listener cast to FeedController. They return quietly when a link in that chain
 * is null. Codes 0 and 1 load comments, 2 shares, 3 opens the filter dialog, 4 the score dialog, 5
 * plays the clip and 6 shows an action menu; any other code toggles the favorite. Only the
 * favorite branch falls through to refresh the star icon.
 */
package app.event.ui;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.session.Session;
import app.billing.AuthManager;
import app.billing.CachedMoment;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.callback.MapBuilder;
import cells.ClipCellListener;
import app.core.AppConfig;
import app.core.LabeledItem;
import eventui.ApiSession;
import app.ui2.ActionDialogListener;
import util.ViewFinder;
import com.lanvalio.android.R;
import com.lanvalio.event.ClipCell;
import com.lanvalio.event.EventActivity;
import com.lanvalio.event.EventClipBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ClipActionListener implements android.view.View.OnClickListener {
  public final ClipCell cell;
  /**
   * Selects the branch in onClick; every value outside 0 to 6 goes to the favorite toggle.
   */
  public final int action;

  public ClipActionListener(ClipCell clipCell, int i) {
    action = i;
    cell = clipCell;
  }

  @Override
  public void onClick(View view) {
    boolean value = true;
    int defaultValue;
    final ClipCell clipCell = cell;
    switch (action) {
      case 0:
        defaultValue = ClipCell.DEFAULT_INDEX;
        clipCell.loadComments();
        return;
      case 1:
        defaultValue = ClipCell.DEFAULT_INDEX;
        clipCell.loadComments();
        return;
      case 2: {
        defaultValue = ClipCell.DEFAULT_INDEX;
        // The casts require the cell's listener to be a ClipCellListener and its owner a
        // ClipPagerAdapter; any other type throws ClassCastException.
        ClipCellListener clipListener = (ClipCellListener) clipCell.listener;
        if (clipListener == null) {
          return;
        }
        Moment moment = clipCell.getClip();
        ApiSession apiSession = ((ClipPagerAdapter) clipListener.owner).browser.listener;
        if (apiSession == null) {
          return;
        }
        EventActivity eventActivity = ((FeedController) apiSession).activity;
        PlayableEvent playableEvent = eventActivity.event;
        if (playableEvent == null) {
          return;
        }
        // When the event forbids sharing under the current config, the share goes to requireEvent
        // with a listener carrying the moment, instead of sharing directly.
        if (playableEvent.isShareForbidden(eventActivity.config.configRoot)) {
          eventActivity.requireEvent(new EventActivityBooleanListener(eventActivity, moment, 0), eventActivity.event);
          return;
        } else {
          eventActivity.shareVideoClip(moment, eventActivity.event);
          return;
        }
      }
      case 3: {
        defaultValue = ClipCell.DEFAULT_INDEX;
        ClipCellListener clipListener = (ClipCellListener) clipCell.listener;
        if (clipListener == null) {
          return;
        }
        ApiSession apiSession = ((ClipPagerAdapter) clipListener.owner).browser.listener;
        if (apiSession == null) {
          return;
        }
        ((FeedController) apiSession).activity.showFilterDialog();
        return;
      }
      case 4: {
        defaultValue = ClipCell.DEFAULT_INDEX;
        ClipCellListener clipListener = (ClipCellListener) clipCell.listener;
        if (clipListener == null) {
          return;
        }
        CachedMoment cachedMoment = clipCell.moment;
        ApiSession apiSession = ((ClipPagerAdapter) clipListener.owner).browser.listener;
        if (apiSession == null) {
          return;
        }
        ((FeedController) apiSession).activity.showScoreDialog(cachedMoment);
        return;
      }
      case 5: {
        defaultValue = ClipCell.DEFAULT_INDEX;
        ClipCellListener clipListener = (ClipCellListener) clipCell.listener;
        if (clipListener == null) {
          return;
        }
        Moment moment = clipCell.getClip();
        ClipPagerAdapter clipPagerAdapter = (ClipPagerAdapter) clipListener.owner;
        EventClipBrowser browser = clipPagerAdapter.browser;
        ApiSession apiSession = browser.listener;
        if (apiSession != null) {
          FeedController consumer = (FeedController) apiSession;
          com.google.android.exoplayer2.source.smoothstreaming.a_2 dispatchRunnable =
              new com.google.android.exoplayer2.source.smoothstreaming.a_2(browser, 16);
          final EventActivity eventActivity = consumer.activity;
          // The header fragment is looked up by its tag so that a running closed-event preview can
          // be stopped below.
          Fragment fragment = eventActivity.getSupportFragmentManager().findFragmentByTag(eventActivity.headerTag);
          // Stop the closed-event preview before the clip is opened.
          if (eventActivity.isEventClosed() && (fragment instanceof EventClosedFragment)) {
            EventClosedFragment eventClosedFragment = (EventClosedFragment) fragment;
            // Marking the session finished, stopping the player and hiding the view leave the
            // preview idle while the clip plays.
            eventClosedFragment.current_session.finished = true;
            if (eventClosedFragment.videoView.isPlaying()) {
              eventClosedFragment.videoView.stopPlayback();
            }
            eventClosedFragment.playing = false;
            eventClosedFragment.videoView.setVisibility(View.GONE);
          }
          if (eventActivity.event != null) {
            Map configRoot = eventActivity.config.configRoot;
            Map map = eventActivity.momentsById;
            // The cached copy is found by the moment's momentKey field; it is null when the
            // activity holds no entry for that key.
            CachedMoment cachedMoment = (CachedMoment) map.get((String) moment.getField("momentKey"));
            Long l = (Long) eventActivity.event.getFreePreviewTime(configRoot);
            // Playback is gated only when the event is restricted and there is no positive free
            // preview time. A restricted event with a preview time of 30 opens the player
            // directly, while one with null or 0 goes through requireEvent.
            if (eventActivity.event.isPlaybackRestricted(configRoot) && (l == null || l <= 0L)) {
              eventActivity.requireEvent(new androidx.fragment.app.g_2(eventActivity, moment, cachedMoment, dispatchRunnable, 5), eventActivity.event);
            } else {
              eventActivity.openVideoPlayer(moment, cachedMoment, dispatchRunnable);
            }
          }
        }
        // The clip is marked in the browser's tags map even when no session is attached and
        // nothing was opened.
        browser.tags.put(moment.getKey(), true);
        return;
      }
      case 6: {
        defaultValue = ClipCell.DEFAULT_INDEX;
        ClipCellListener clipListener = (ClipCellListener) clipCell.listener;
        if (clipListener == null) {
          return;
        }
        Moment moment = clipCell.getClip();
        EventClipBrowser browser = ((ClipPagerAdapter) clipListener.owner).browser;
        ApiSession apiSession = browser.listener;
        if (apiSession != null) {
          final EventActivity eventActivity = ((FeedController) apiSession).activity;
          if (eventActivity.event != null) {
            // The menu needs a signed-in user and the browser's current moment; without either
            // one, the tap does nothing.
            Session session = ((AuthManager) eventActivity.authManager).getCurrentSession();
            String userId;
            if (session == null) {
              userId = null;
            } else {
              userId = session.getUserId();
            }
            CachedMoment cachedMoment = browser.getMoment();
            if (userId == null)
              return;
            if (cachedMoment == null)
              return;
            ArrayList labeledItems = new ArrayList();
            ArrayList reels = eventActivity.loginState.pendingCallbacks;
            // The stored preferredReel key is matched against the activity's pending reels, and
            // the first reel with that key becomes a shortcut at the top of the menu.
            String string = ViewFinder.getPreferences(eventActivity).getString("preferredReel", null);
            Moment preferredReel = null;
            if (string != null && reels != null) {
              int size = reels.size();
              if (size != 0) {
                for (int i = 0; i < size; i++) {
                  Moment reel = (Moment) reels.get(i);
                  if (reel.getKey().equals(string)) {
                    preferredReel = reel;
                    break;
                  }
                }
              }
            }
            if (preferredReel != null) {
              String name = (String) preferredReel.getField("name");
              String key = preferredReel.getKey();
              // Non-short-circuit AND, but both operands are plain null checks, so the result
              // equals that of &&.
              if ((key != null) & (name != null)) {
                // The item's target is built from "reel/" and the reel key, which sets it apart
                // from the generic "reel" entry below.
                String target = MapBuilder.concat("reel/", key);
                labeledItems.add(new LabeledItem(name, target, R.drawable.icon_reels_add_to));
              }
            }
            labeledItems.add(new LabeledItem(eventActivity.getString(R.string.add_to_reel), "reel", R.drawable.icon_reels_add_to));
            AppConfig config = eventActivity.config;
            Map sport = null;
            Map configRoot;
            if (config != null) {
              configRoot = config.configRoot;
            } else {
              configRoot = null;
            }
            if (configRoot != null) {
              // The sport entry is read at the path sport.<cached moment name> in the config root.
              sport = (Map) ViewFinder.lookupPath("sport." + cachedMoment.name, configRoot);
            }
            Boolean scoreSupported;
            if (sport != null) {
              scoreSupported = (Boolean) sport.get("scoreSupported");
            } else {
              scoreSupported = null;
            }
            // value still holds its initial true here, so the tag-moment item appears unless the
            // sport explicitly sets scoreSupported to false.
            if (scoreSupported != null) {
              value = scoreSupported.booleanValue();
            }
            if (value) {
              labeledItems.add(new LabeledItem(eventActivity.getString(R.string.tag_moment), "tag", R.drawable.icon_tag_full));
            }
            labeledItems.add(new LabeledItem(eventActivity.getString(R.string.tag_video), "tag_video", R.drawable.icon_tag_full));
            PlayableEvent playableEvent = eventActivity.event;
            Map eventConfigRoot = eventActivity.config.configRoot;
            if (playableEvent.canDownload(eventConfigRoot)) {
              labeledItems.add(new LabeledItem(eventActivity.getString(R.string.download_clip), "download", R.drawable.icon_download_orange));
            }
            labeledItems.add(new LabeledItem(eventActivity.getString(R.string.report_clip), "report", R.drawable.icon_report));
            labeledItems.add(new LabeledItem(eventActivity.getString(R.string.delete_clip), "delete", R.drawable.icon_trash));
            // The menu ends up with four to seven items, in this order: preferred reel, add to
            // reel, tag moment, tag video, download, report, delete.
            SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(eventActivity);
            safeAlertDialogBuilder.setTitle(eventActivity.getString(R.string.select_action));
            // The adapter and the click listener are both given the same labeledItems list built
            // above.
            safeAlertDialogBuilder.setAdapter(new FilterItemAdapter(eventActivity, eventActivity, labeledItems, labeledItems, 1),
                new ActionDialogListener(eventActivity, labeledItems, moment, cachedMoment, 2));
            safeAlertDialogBuilder.setNegativeButton(eventActivity.getString(R.string.cancel), null);
            safeAlertDialogBuilder.show();
          }
        }
        return;
      }
      default: {
        defaultValue = ClipCell.DEFAULT_INDEX;
        // The cell's flag flips before any check, so the star icon below changes even when the
        // session chain or the signed-in user is missing and nothing is stored.
        clipCell.clipFavorite = !clipCell.clipFavorite;
        ClipCellListener clipListener = (ClipCellListener) clipCell.listener;
        if (clipListener == null) {
          break;
        }
        Moment moment = clipCell.getClip();
        ApiSession apiSession = ((ClipPagerAdapter) clipListener.owner).browser.listener;
        if (apiSession == null) {
          break;
        }
        final EventActivity eventActivity = ((FeedController) apiSession).activity;
        if (((AuthManager) eventActivity.authManager).getCurrentSession() == null) {
          break;
        }
        String key = moment.getKey();
        String eventId = (String) moment.getField("eventID");
        Map cachedUser = eventActivity.loginState.getCachedUser();
        if (cachedUser == null) {
          break;
        }
        // Each missing level among the events, event, favorites and videoClips maps is created and
        // attached to its parent, so the flag lands at events[eventID].favorites.videoClips[clip
        // key].
        Map events = (Map) eventActivity.loginState.getCachedUser().get("events");
        if (events == null) {
          events = new HashMap();
          cachedUser.put("events", events);
        }
        Map event = (Map) events.get(moment.getField("eventID"));
        if (event == null) {
          event = new HashMap();
          events.put(eventId, event);
        }
        final String videoClipsKey = "videoClips";
        Map map = (Map) event.get("favorites");
        if (map == null) {
          map = new HashMap();
          event.put("favorites", map);
        }
        Map videoClips = (Map) map.get(videoClipsKey);
        if (videoClips == null) {
          videoClips = new HashMap();
          map.put(videoClipsKey, videoClips);
        }
        // value starts true and turns false only when the stored entry is true. A missing or false
        // entry therefore becomes true (added), and a true entry becomes false (removed).
        Boolean result = (Boolean) videoClips.get(key);
        if (result != null) {
          if (result) {
            value = false;
          }
        }
        videoClips.put(key, value);
        eventActivity.appState.setFavorite(eventId, key, !value);
        // The toast follows the newly stored value, not the cell's flipped flag.
        Toast.makeText(eventActivity, eventActivity.getString(value ? R.string.added_to_favorite : R.string.removed_from_favorite), Toast.LENGTH_SHORT).show();
      }
    }
    // Reached only from the favorite branch, since every other branch returns.
    clipCell.getUi().favoriteButton.setImageResource(clipCell.clipFavorite ? R.drawable.icon_star_full : R.drawable.icon_star_empty);
  }
}
