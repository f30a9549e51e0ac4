/*
 * Handles clicks on a favourite clip cell, and mode picks the action: 0 removes the clip from the
 * user's favourites, 1 opens an action dialog for the clip, 2 opens the clip's event, and any
 * other mode refreshes the cell. Modes 0 to 2 do nothing when the cell has no listener; otherwise
 * they reach a FavoritesFragment through the listener's delegate adapter and use its session store
 * and repositories.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;

import app.core.LabeledItem;
import app.billing.AuthManager;
import app.billing.Moment;
import util.ViewFinder;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

import com.lanvalio.FavoriteCell;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class FavoriteCellClickListener implements View.OnClickListener {

    /**
     * Fixed at construction and read on each click.
     */
    public final int mode;

    public final FavoriteCell cell;

    public FavoriteCellClickListener(FavoriteCell cell, int mode) {
        super();
        this.mode = mode;
        this.cell = cell;
    }

    @Override
    public final void onClick(View view) {
        final int mode = this.mode;
        String eventId = null;
        FavoriteCell cell = this.cell;
        switch (mode) {
            case 0: {
                final FavoriteCellListener listener = cell.getListener();
                if (listener != null) {
                    Moment clip = cell.getClip();
                    RecordingsLoader adapter = ((FavoriteCellListener) listener).delegate;
                    // Assumes the listener is a FavoriteCellListener whose adapter belongs to a
                    // FavoritesFragment. Any other setup throws ClassCastException.
                    String idToken = ((AuthManager) ((FavoritesFragment) adapter.fragment).sessionStore).getIdToken();
                    String clipEventId = (String) clip.getOr(clip.getField("eventKey"), "eventID");
                    // The delete is skipped when the user has no ID token or the clip has no event
                    // ID.
                    if (idToken != null && clipEventId != null) {
                        // With token "u1", event "e9" and clip key "c3" the path is
                        // users/u1/events/e9/favorites/videoClips/c3.
                        String path = "users/" + idToken + "/events/" + clipEventId + "/favorites/videoClips" + "/" + clip.getKey();
                        ((FavoritesFragment) adapter.fragment).eventStore.delete(path,
                                new com.google.android.exoplayer2.video.a_2(21),
                                new com.google.android.exoplayer2.video.a_2(22));
                    }
                }
                return;
            }
            case 1: {
                final FavoriteCellListener listener2 = cell.getListener();
                if (listener2 != null) {
                    // The clip picked by the user is passed to the dialog listener, so a chosen
                    // action applies to this clip.
                    Moment item = cell.getClip();
                    FavoritesFragment fragment = (FavoritesFragment) ((FavoriteCellListener) listener2).delegate.fragment;
                    String idToken = ((AuthManager) fragment.sessionStore).getIdToken();
                    Moment clip = cell.getClip();
                    if (idToken != null && clip != null) {
                        ArrayList items = new ArrayList();
                        ArrayList reels = fragment.reelRepository.reels;
                        String preferred = ViewFinder.getPreferences(fragment.requireContext()).getString("preferredReel", null);
                        Moment preferredReel = null;
                        // The first reel whose key equals the stored "preferredReel" value is
                        // offered as a shortcut; with no stored value or no reels there is none.
                        if (preferred != null && reels != null && !reels.isEmpty()) {
                            Iterator it = reels.iterator();
                            while (it.hasNext()) {
                                Moment reel = (Moment) it.next();
                                if (reel.getKey().equals(preferred)) {
                                    preferredReel = reel;
                                    break;
                                }
                            }
                        }
                        if (preferredReel != null) {
                            String name = (String) preferredReel.getField("name");
                            String key = preferredReel.getKey();
                            // The shortcut goes first, with action "reel/<key>", and only when the
                            // reel has both a key and a name, so the dialog lists three or four
                            // entries.
                            if (key != null && name != null) {
                                items.add(new LabeledItem(name, "reel/" + key, R.drawable.icon_reels_add_to));
                            }
                        }
                        items.add(new LabeledItem(fragment.getString(R.string.add_to_reel), "reel", R.drawable.icon_reels_add_to));
                        items.add(new LabeledItem(fragment.getString(R.string.share), "share", R.drawable.icon_share));
                        items.add(new LabeledItem(fragment.getString(R.string.tag_video), "tag", R.drawable.icon_tag_full));
                        SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(fragment.requireActivity());
                        builder.setTitle(fragment.getString(R.string.select_action));
                        // The adapter and the click listener get the same list, so a tapped
                        // position maps to the same entry in both.
                        builder.setAdapter(new FilterItemAdapter(fragment, fragment.requireContext(), items, items, 0),
                                new DialogClickListener(fragment, 0, items, item));
                        builder.setNegativeButton(fragment.getString(R.string.cancel), null);
                        builder.show();
                    }
                }
                return;
            }
            case 2: {
                Moment clip2 = cell.getClip();
                Object eventIdValue;
                if (clip2 != null) {
                    eventIdValue = clip2.getField("eventID");
                } else {
                    eventIdValue = null;
                }
                // A non-string eventID is treated as missing, and then no screen opens.
                if (eventIdValue instanceof String) {
                    eventId = (String) eventIdValue;
                }
                FavoriteCellListener listener3 = cell.getListener();
                if (listener3 != null && eventId != null) {
                    FavoriteCellListener callback = (FavoriteCellListener) listener3;
                    RecordingsLoader adapter = callback.delegate;
                    Intent intent = new Intent(((FavoritesFragment) adapter.fragment).getActivity(), EventActivity.class);
                    intent.putExtra("eventKey", eventId);
                    ((FavoritesFragment) adapter.fragment).startActivityForResult(intent, 4);
                }
                return;
            }
            // Mode 3 and any other mode both just refresh the cell.
            case 3:
                cell.refresh();
                return;
            default:
                cell.refresh();
                return;
        }
    }
}
