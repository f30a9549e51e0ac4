/*
 * Binds a follow cell whose root is a CircleCell. bind casts the root, requires six child views by
 * ID in a fixed order, and throws a NullPointerException naming the first one missing. The
 * constructor copies the button, label, name and message views into a second set of fields, so
 * each name in a pair refers to the same object. The root is likewise reachable under four field
 * names, and getRoot returns rootView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanvalio.CircleCell;
import com.lanvalio.android.R;
import com.lanvalio.support.CircleImageView;

import util.ViewFinder;

public final class FollowCellBinding implements ViewBinding {
    public final CircleCell rootView;

    public final CircleCell circleView;

    public final ImageButton btnFollow;

    public final TextView followText;

    public final TextView nameView;

    public final CircleImageView photoView;

    public final TextView soloMsgView;

    // The same views under the names CircleCell uses
    public final ImageButton followButton;

    public final TextView followLabel;

    public final TextView nameText;

    public final TextView soloMessageText;

    // The root under the names CircleListAdapter and CircleCellHolder use
    public final CircleCell circleCell;

    public final CircleCell root;

    public FollowCellBinding(CircleCell rootView, CircleCell circleView,
            ImageButton btnFollow, TextView followText,
            TextView nameView, CircleImageView photoView,
            TextView soloMsgView) {
        this.rootView = rootView;
        this.circleView = circleView;
        this.btnFollow = btnFollow;
        this.followText = followText;
        this.nameView = nameView;
        this.photoView = photoView;
        this.soloMsgView = soloMsgView;
        this.followButton = btnFollow;
        this.followLabel = followText;
        this.nameText = nameView;
        this.soloMessageText = soloMsgView;
        this.circleCell = circleView;
        this.root = rootView;
    }

    public static FollowCellBinding bind(View rootView) {
        // The cast runs before any lookup, so a root that is not a CircleCell fails with
        // ClassCastException and never reaches the ID checks.
        CircleCell circleView = (CircleCell) rootView;

        int id;
        missingId: {
            id = R.id.disclose;
            // A missing disclose view fails the bind the same way as the other required views.
            if ((ImageView) ViewFinder.findChildView(id, rootView) == null) {
                break missingId;
            }

            id = R.id.follow_button;
            ImageButton btnFollow = (ImageButton) ViewFinder.findChildView(id, rootView);
            if (btnFollow == null) {
                break missingId;
            }

            id = R.id.follow_text;
            TextView followText = (TextView) ViewFinder.findChildView(id, rootView);
            if (followText == null) {
                break missingId;
            }

            id = R.id.name_view;
            TextView nameView = (TextView) ViewFinder.findChildView(id, rootView);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.photo_view;
            // photo_view must be a CircleImageView, or the cast throws before the null check.
            CircleImageView photoView = (CircleImageView) ViewFinder.findChildView(id, rootView);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.solo_msg_view;
            TextView soloMsgView = (TextView) ViewFinder.findChildView(id, rootView);
            if (soloMsgView == null) {
                break missingId;
            }

            // circleView is passed for both rootView and circleView, so rootView, circleView, root
            // and circleCell all hold the same CircleCell.
            return new FollowCellBinding(circleView, circleView, btnFollow, followText,
                    nameView, photoView, soloMsgView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
