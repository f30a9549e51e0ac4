/*
 * Binds several small cell layouts through one class. It keeps up to four views in generic slots,
 * plus an int layoutVariant that getRoot reads to pick which slot is the root and how to cast it.
 * Which slot receives the root depends on the constructor chosen: the ViewGroup-first constructor
 * puts it in primaryView, and the ConstraintLayout-first one puts it in quaternaryView. Each bind
 * method checks its required child IDs in order and throws a NullPointerException naming the first
 * one missing.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanvalio.android.R;
import com.lanvalio.search.CircleSuggestionCell;
import com.lanvalio.support.ImageView;
import com.lanvalio.support.RoundedRelativeLayout;

import util.ViewFinder;

public final class CellBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound
    public final int layoutVariant;

    public final View primaryView;

    public final View secondaryView;

    public final View tertiaryView;

    public final View quaternaryView;

    /**
     * Puts the root in primaryView. When the first argument's static type is ConstraintLayout,
     * Java picks the other five-argument constructor instead, because it is the more specific
     * overload.
     */
    public CellBinding(ViewGroup rootView, View labelView, View detailView, View constraintRoot,
            int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.primaryView = rootView;
        this.secondaryView = labelView;
        this.tertiaryView = detailView;
        this.quaternaryView = constraintRoot;
    }

    /**
     * Variant 10 uses one LinearLayout as both primaryView and quaternaryView. getRoot() returns it
     * through case 10.
     */
    public static CellBinding bindEmptyList(View rootView) {
        int id;
        missingId: {
            id = R.id.empty_list_label;
            TextView label = (TextView) ViewFinder.findChildView(id, rootView);
            if (label == null) {
                break missingId;
            }

            id = R.id.empty_list_msg;
            TextView message = (TextView) ViewFinder.findChildView(id, rootView);
            if (message == null) {
                break missingId;
            }

            // LinearLayout is not a ConstraintLayout, so this call resolves to the ViewGroup-first
            // constructor. primaryView and quaternaryView both get root, secondaryView gets the
            // label and tertiaryView the message.
            LinearLayout root = (LinearLayout) rootView;
            return new CellBinding(root, label, message, root, 10);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses the four-argument constructor, which fixes variant 4. getRoot() then returns secondaryView,
     * so the RoundedRelativeLayout root is stored in secondaryView and the background in primaryView.
     */
    public static CellBinding bindSportCell(View rootView) {
        int id;
        missingId: {
            id = R.id.background;
            // The background child lands in primaryView, so for variant 4 getPrimaryLayout returns
            // this RelativeLayout rather than the root.
            RelativeLayout bg = (RelativeLayout) ViewFinder.findChildView(id, rootView);
            if (bg == null) {
                break missingId;
            }

            id = R.id.label;
            TextView label = (TextView) ViewFinder.findChildView(id, rootView);
            if (label == null) {
                break missingId;
            }

            id = R.id.sportLogoView;
            // This is the com.lanvalio.support ImageView imported above, so a plain
            // android.widget.ImageView under this ID fails the cast.
            ImageView sportLogoView = (ImageView) ViewFinder.findChildView(id, rootView);
            if (sportLogoView == null) {
                break missingId;
            }

            return new CellBinding((RoundedRelativeLayout) rootView, bg, label, sportLogoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Variant 5. The ConstraintLayout root goes into quaternaryView by way of the constructor
     * whose ConstraintLayout comes first.
     */
    public static CellBinding bind(View rootView) {
        int id;
        missingId: {
            // The button ID comes from the Facebook login library's R class, not the app's own R.
            id = com.facebook.login.R.id.button;
            TextView btn = (TextView) ViewFinder.findChildView(id, rootView);
            if (btn == null) {
                break missingId;
            }

            id = R.id.icon_holder;
            // Written fully qualified because the ImageView imported by this class is the
            // com.lanvalio.support one.
            android.widget.ImageView iconHolder = (android.widget.ImageView) ViewFinder.findChildView(id, rootView);
            if (iconHolder == null) {
                break missingId;
            }

            id = R.id.image_view;
            ShapeableImageView imageView = (ShapeableImageView) ViewFinder.findChildView(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            // The slots end up as quaternaryView for the root, primaryView for the button,
            // secondaryView for the icon holder and tertiaryView for the image view. So
            // getPrimaryLayout must not be used on variant 5, since primaryView holds a TextView.
            return new CellBinding((ConstraintLayout) rootView, btn, iconHolder, imageView, 5);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Casts primaryView, which works where that slot holds a RelativeLayout, such as the variant-4
     * background. Otherwise it throws ClassCastException, for example on variant 5, where the slot
     * holds a TextView.
     */
    public RelativeLayout getPrimaryLayout() {
        return (RelativeLayout) primaryView;
    }

    /**
     * getRoot uses this for variants 5 to 7, where the ConstraintLayout-first constructor put the
     * root in quaternaryView.
     */
    public ConstraintLayout getQuaternaryLayout() {
        return (ConstraintLayout) quaternaryView;
    }

    @Override
    public View getRoot() {
        // Case 4 returns secondaryView, not primaryView, because the variant-4 constructor stores the
        // root there.
        switch (layoutVariant) {
            // Variant 3 needs a CircleSuggestionCell passed as the first constructor argument, or
            // this cast throws.
            case 3:
                return (CircleSuggestionCell) primaryView;
            case 4:
                return (RoundedRelativeLayout) secondaryView;
            case 5:
            case 6:
            case 7:
                return getQuaternaryLayout();
            case 10:
                return (LinearLayout) primaryView;
            // Any unlisted variant falls back to primaryView cast to RelativeLayout.
            default:
                return getPrimaryLayout();
        }
    }

    /**
     * Differs from the first constructor only in parameter order. It is chosen when the root must
     * land in quaternaryView.
     */
    public CellBinding(ConstraintLayout constraintRoot, View rootView, View labelView, View detailView,
            int layoutVariant) {
        this.layoutVariant = layoutVariant;
        this.quaternaryView = constraintRoot;
        this.primaryView = rootView;
        this.secondaryView = labelView;
        this.tertiaryView = detailView;
    }

    public CellBinding(RoundedRelativeLayout labelView, RelativeLayout rootView, TextView detailView,
            ImageView constraintRoot) {
        this.layoutVariant = 4;
        this.secondaryView = labelView;
        this.primaryView = rootView;
        this.tertiaryView = detailView;
        this.quaternaryView = constraintRoot;
    }
}
