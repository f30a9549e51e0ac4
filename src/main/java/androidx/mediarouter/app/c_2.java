/*
 * A single click-listener class for many buttons. The kind chosen at construction picks the branch
 * in onClick, and the target must be the type that branch casts it to. Most branches act on the
 * target alone; the section button and the place picker also use the clicked view. Kinds without a
 * case ignore the click.
 */
package androidx.mediarouter.app;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.Moment;
import app.circles.CirclePageFragment;
import app.circles.ListType;
import app.circles.TimeFrame;
import app.login.PasswordFieldHolder;
import app.ui2.DiscoveryFragment;
import app.ui2.FavoritesFragment;
import util.ViewFinder;

import com.lanvalio.CircleCell;
import com.lanvalio.UserCell;
import com.lanvalio.cast.CastPlaylistActivity;
import com.lanvalio.cast.MiniControlsFragment;
import com.lanvalio.event.EventInfoFragment;
import com.lanvalio.circles.PaginatedEventsActivity;

/**
 * The app's merged click listener; the kind picks the handler: 7 the follow button of a circle or
 * company card, 8 the "activate GPS" row of the discovery list, 9 the favorites' tag filter button,
 * 11 the edit button of the drawer's user row, 12 the cast playlist's close button, 13 and 14 the
 * playlist button of the expanded and mini cast controllers, 17 a circle page section's "more"
 * button, 25 the location row of the event editor, 28 the show/hide toggle of a password field.
 */
public final class c_2 implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 7: {
                // The button flips at once; the request follows and is not rolled back.
                CircleCell cell = (CircleCell) this.target;
                // The new state set here is read back by isFollowing below to choose between put
                // and delete.
                cell.setIsFollowing(!cell.isFollowing());
                Moment company = cell.getCompany();
                // A company takes precedence; the circle is used only when the cell has no
                // company.
                Moment item = company != null ? company : cell.getCircle();
                // The signed-in user's id token becomes the last path segment.
                String userKey = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
                if (item == null || item.getKey() == null || userKey == null) {
                    return;
                }
                // A company with key k and token u gives companies/k/followers/u; without a
                // company, the circle's key is used under circles/.
                String path = (company != null ? "companies/" : "circles/") + item.getKey() + "/followers/" + userKey;
                if (cell.isFollowing()) {
                    // Following writes an empty object at the path and unfollowing deletes it;
                    // neither call handles the reply.
                    AppState.getServer().put(path, new JSONObject(), null, null);
                } else {
                    AppState.getServer().delete(path, null, null);
                }
                return;
            }
            case 8: {
                // Without the permission the system prompt is shown, else the location settings.
                DiscoveryFragment fragment = (DiscoveryFragment) this.target;
                // checkSelfPermission returns 0 when the permission is granted, so any other value
                // means it is not.
                if (androidx.core.content.ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
                    // Coarse and fine location are requested together, and request code 23 comes
                    // back with the result in the fragment's permission callback.
                    fragment.requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 23);
                } else {
                    fragment.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                }
                return;
            }
            case 9: {
                // The choice is kept for the next visit.
                FavoritesFragment fragment = (FavoritesFragment) this.target;
                // The flag is toggled before it is saved, so the stored value and the view agree.
                fragment.showFavoriteFilter = !fragment.showFavoriteFilter;
                ViewFinder.getPreferences(fragment.requireContext()).edit().putBoolean("showFavoriteFilter", fragment.showFavoriteFilter).apply();
                fragment.updateFilterVisibility();
                return;
            }
            case 19:
                ((app.core.EncoderItem) this.target).toggle();
                return;
            case 11: {
                UserCell cell = (UserCell) this.target;
                // With no listener set, the tap does nothing.
                if (cell.listener != null) {
                    cell.listener.openProfile();
                }
                return;
            }
            case 12:
                ((CastPlaylistActivity) this.target).finish();
                return;
            case 13: {
                android.app.Activity activity = (android.app.Activity) this.target;
                // Kinds 13 and 14 open the same playlist screen: 13 starts it from an activity
                // target, and 14 from a fragment, using requireContext.
                activity.startActivity(new Intent(activity, CastPlaylistActivity.class));
                return;
            }
            case 14: {
                MiniControlsFragment fragment = (MiniControlsFragment) this.target;
                fragment.startActivity(new Intent(fragment.requireContext(), CastPlaylistActivity.class));
                return;
            }
            case 23: {
                // The done button of the event screen's click-button editor: the editor closes and
                // the click button stays where it was dragged.
                app.event.ui.ButtonEditFragment fragment = (app.event.ui.ButtonEditFragment) this.target;
                com.lanvalio.event.EventActivity activity = (com.lanvalio.event.EventActivity) fragment.requireActivity();
                // The editor fragment is removed from the event screen's fragment manager before
                // the screen's state is changed.
                activity.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                // cameraSession is cleared before updateCaptureButton, so the button is redrawn
                // for a screen with no session.
                activity.cameraSession = null;
                activity.updateCaptureButton();
                return;
            }
            case 25:
                ((EventInfoFragment) this.target).openPlacePicker(view);
                return;
            case 26:
                // The open event header's bind-encoders button shows the encoder dialog.
                ((app.event.ui.EventOpenFragment) this.target).encoderSession.show2();
                return;
            case 17: {
                // The button's tag holds its section; the full list of that section opens.
                CirclePageFragment fragment = (CirclePageFragment) this.target;
                Object tag = view.getTag();
                // A tag of another type, or a page with no circle, makes the button do nothing.
                if (tag instanceof TimeFrame && fragment.circle != null) {
                    Intent intent = new Intent(fragment.getActivity(), PaginatedEventsActivity.class);
                    // The TimeFrame travels as an intent extra, so it must be Serializable or
                    // Parcelable for this call to compile.
                    intent.putExtra("state", (TimeFrame) tag);
                    // The list type and the circle's key are sent together, so the paginated
                    // screen gets the section, the list type and the circle to page through.
                    intent.putExtra("eventType", ListType.Circle);
                    intent.putExtra("key", fragment.circle.getKey());
                    fragment.startActivity(intent);
                }
                return;
            }
            case 28: {
                PasswordFieldHolder holder = (PasswordFieldHolder) this.target;
                // Passes the opposite of the current hidden flag, so each tap switches between
                // shown and hidden.
                holder.updateInputType(!holder.passwordHidden);
                return;
            }
            default:
                // Any other kind ignores the click.
                return;
        }
    }
}
