/*
 * Feeds the rows of a circle edit activity into a list and builds one of six cell views for each
 * row from the row's type. Rows, admin status, screen width and the circle node are read from the
 * activity on every call, so the adapter keeps no copy of the rows. Each returned view is tagged
 * with its type ordinal, and getView checks that tag to drop recycled views of another type. The
 * watcher fields and currentActivity are handed to name and link cells as they are bound or
 * inflated.
 */
package app.circles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.session.Session;
import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.FirebaseNode;
import app.binding.CirclePhotoEditBinding;
import util.ViewFinder;

import com.lanvalio.android.R;
import com.lanvalio.circles.CircleActionCell;
import com.lanvalio.circles.CircleEditActivity;
import com.lanvalio.circles.CircleLinkCell;
import com.lanvalio.circles.CircleMemberCell;
import com.lanvalio.circles.CircleNameCell;
import com.lanvalio.circles.CirclePhotoEditCell;
import com.lanvalio.support.ImageView;
import com.lanvalio.support.SportSelectionView;

import java.util.ArrayList;
import java.util.Map;

public final class CircleListAdapter extends BaseAdapter {
    /**
     * Given to each newly inflated link cell as its editor; a recycled link cell keeps the editor
     * it received at inflation.
     */
    public CircleEditActivity currentActivity;
    /**
     * Assigned to every bound name cell as its cityRow; CircleNameTextWatcher forwards city edits
     * to it.
     */
    public CircleEditTextWatcher cityListener;
    public CircleEditTextWatcher nameListener;
    public final CircleEditActivity activity;

    public CircleListAdapter(CircleEditActivity circleEditActivity) {
        this.activity = circleEditActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.rows.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.activity.rows.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids come from the counter each CircleListItem takes when it is created, so an id stays
        // fixed for its row object, as hasStableIds promises.
        return ((CircleListItem) this.activity.rows.get(i)).uniqueId;
    }

    @Override
    public final int getItemViewType(int i) {
        // The CellType ordinal is used directly as the view type, so values run from 0 to 5.
        return ((CircleListItem) this.activity.rows.get(i)).type.ordinal();
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final int getViewTypeCount() {
        // Android requires every row's view type to be below this count. With 2, only PhotoEdit
        // and Name rows (ordinals 0 and 1) fit.
        return this.activity.isNew ? 2 : 6;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CircleEditActivity circleEditActivity = this.activity;
        CircleListItem circleListItem = (CircleListItem) circleEditActivity.rows.get(i);
        CellType cellType = circleListItem.type;
        // A recycled view of another cell type cannot be reused
        if (view != null && ((Number) view.getTag(R.integer.view_type)).intValue() != cellType.ordinal()) {
            view = null;
        }
        switch (cellType) {
            case PhotoEdit: {
                CirclePhotoEditCell circlePhotoEditCell = (CirclePhotoEditCell) view;
                if (circlePhotoEditCell == null) {
                    circlePhotoEditCell = (CirclePhotoEditCell) ((LayoutInflater) circleEditActivity.getSystemService("layout_inflater")).inflate(R.layout.cell_circle_photo_edit, viewGroup, false);
                    // The edit click listener is attached only on inflation, because a reused cell
                    // already has one.
                    circlePhotoEditCell.setOnEditClickListener(new androidx.mediarouter.app.c_2(this, 15));
                }
                ((ImageButton) CirclePhotoEditBinding.bind(circlePhotoEditCell).extra).setVisibility(!circleEditActivity.isAdmin ? 4 : 0);
                circlePhotoEditCell.setTag(R.integer.view_type, Integer.valueOf(CellType.PhotoEdit.ordinal()));
                ViewGroup.LayoutParams layoutParams = circlePhotoEditCell.getLayoutParams();
                // A fresh cell may have no layout params. Width -1 is MATCH_PARENT and the height
                // is set to the screen width, so the photo cell is square across a full-width
                // list.
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(-1, circleEditActivity.screenWidth);
                }
                layoutParams.height = circleEditActivity.screenWidth;
                circlePhotoEditCell.setLayoutParams(layoutParams);
                return circlePhotoEditCell;
            }
            case Name: {
                CircleNameCell circleNameCell = (CircleNameCell) view;
                if (circleNameCell == null) {
                    circleNameCell = (CircleNameCell) ((LayoutInflater) circleEditActivity.getSystemService("layout_inflater")).inflate(R.layout.cell_circle_name, viewGroup, false);
                }
                // Name rows keep the name in value and the city and sport in their own fields.
                circleNameCell.setName((String) circleListItem.value);
                circleNameCell.setCity(circleListItem.city);
                circleNameCell.setSport(circleListItem.sport);
                circleNameCell.setEditable(circleEditActivity.isAdmin);
                // The watchers are reassigned on every bind, so a recycled cell reports to this
                // adapter's current listeners.
                circleNameCell.cityRow = this.cityListener;
                circleNameCell.nameRow = this.nameListener;
                ((SportSelectionView) circleNameCell.views.footerView).setListener(new CircleNameListener(this));
                circleNameCell.setTag(R.integer.view_type, Integer.valueOf(CellType.Name.ordinal()));
                return circleNameCell;
            }
            case Link: {
                CircleLinkCell circleLinkCell = (CircleLinkCell) view;
                if (circleLinkCell == null) {
                    circleLinkCell = (CircleLinkCell) ((LayoutInflater) circleEditActivity.getSystemService("layout_inflater")).inflate(R.layout.cell_circle_link, viewGroup, false);
                    // The editor is set only when the cell is inflated.
                    circleLinkCell.editor = this.currentActivity;
                }
                circleLinkCell.setLink((String) circleListItem.value);
                circleLinkCell.setTag(R.integer.view_type, Integer.valueOf(CellType.Link.ordinal()));
                return circleLinkCell;
            }
            case Section: {
                if (view == null) {
                    view = ((LayoutInflater) circleEditActivity.getSystemService("layout_inflater")).inflate(R.layout.cell_circle_section, viewGroup, false);
                }
                // A section cell is a plain layout, and if its title view is missing the method
                // throws with the resource name.
                TextView textView = (TextView) ViewFinder.findChildView(R.id.section_title, view);
                if (textView == null) {
                    String resourceName = view.getResources().getResourceName(R.id.section_title);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                RelativeLayout relativeLayout = (RelativeLayout) view;
                textView.setText((String) circleListItem.value);
                view.setTag(R.integer.view_type, Integer.valueOf(CellType.Section.ordinal()));
                return view;
            }
            case Member: {
                CircleMemberCell circleMemberCell = (CircleMemberCell) view;
                if (circleMemberCell == null) {
                    circleMemberCell = (CircleMemberCell) ((LayoutInflater) circleEditActivity.getSystemService("layout_inflater")).inflate(R.layout.cell_circle_member, viewGroup, false);
                }
                // A member row's value is a map read by the keys id, name, email and avatarURL.
                Map map = (Map) circleListItem.value;
                FirebaseNode circle = circleEditActivity.circle;
                String memberId = (String) map.get("id");
                String str3 = (String) map.get("name");
                // The displayed name falls back to the email, and then to a localized placeholder
                // when both are null or empty.
                if (str3 == null || str3.isEmpty()) {
                    str3 = (String) map.get("email");
                }
                if (str3 == null || str3.isEmpty()) {
                    str3 = circleMemberCell.getResources().getString(R.string.someone);
                }
                // When no session exists, userId stays null and no suffix is added.
                Session analytics = ((AuthManager) AppState.getDatabaseAuth()).getCurrentSession();
                String userId;
                if (analytics != null) {
                    userId = analytics.getUserId();
                } else {
                    userId = null;
                }
                // For the signed-in user the label becomes the name followed by the localized
                // "you" string in parentheses.
                String displayName = memberId != null && userId != null && userId.equals(memberId)
                        ? new StringBuilder().append(str3).append(" (").append(circleMemberCell.getContext().getString(R.string.you)).append(")")
                        .toString() : str3;
                ((TextView) circleMemberCell.findViewById(R.id.name_view)).setText(displayName);
                String avatarURL = (String) map.get("avatarURL");
                // Without an avatarURL a placeholder drawable is set, which also replaces any
                // photo left on a recycled cell.
                if (avatarURL != null) {
                    ((ImageView) circleMemberCell.findViewById(R.id.photo_view)).loadImage(avatarURL, AppState.getDataStorage());
                } else {
                    ((ImageView) circleMemberCell.findViewById(R.id.photo_view)).setImageResource(R.drawable.single_off);
                }
                // The admin badge shows only when the circle's admins list contains this member's
                // id; if the list is missing there is no badge. 8 and 0 are View.GONE and
                // View.VISIBLE.
                ArrayList list = (ArrayList) circle.getOr(null, "admins");
                boolean isAdmin = list != null ? list.contains(memberId) : false;
                circleMemberCell.findViewById(R.id.admin_status).setVisibility(!isAdmin ? 8 : 0);
                circleMemberCell.setTag(R.integer.view_type, Integer.valueOf(CellType.Member.ordinal()));
                return circleMemberCell;
            }
            case Action: {
                CircleActionCell circleActionCell = (CircleActionCell) view;
                if (circleActionCell == null) {
                    circleActionCell = (CircleActionCell) ((LayoutInflater) circleEditActivity.getSystemService("layout_inflater")).inflate(R.layout.cell_circle_action, viewGroup, false);
                }
                // An action row's value is a NamedBase.
                circleActionCell.setAction((NamedBase) circleListItem.value);
                circleActionCell.setTag(R.integer.view_type, Integer.valueOf(CellType.Action.ordinal()));
                return circleActionCell;
            }
            default:
                return view;
        }
    }
}
