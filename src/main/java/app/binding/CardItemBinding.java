/*
 * Holds the views of four card layouts in one class and tells them apart by layoutVariant, which
 * each constructor fixes. Fields are typed View or TextView so that each layout's differently
 * typed views fit, and callers must cast them according to the variant. getRoot reads the variant
 * to return the root as a RelativeLayout for variant 1 and as a ConstraintLayout otherwise. bind
 * handles only the variant-2 layout: it finds nine views in a fixed order and throws a
 * NullPointerException naming the first one missing, or else passes them all to the variant-2
 * constructor.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.lanvalio.android.R;
import com.lanvalio.support.CircleImageView;

import util.ViewFinder;

public final class CardItemBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound
    public final int layoutVariant;

    /**
     * Typed ViewGroup so it can hold the RelativeLayout root of variant 1 as well as the
     * ConstraintLayout roots of the others.
     */
    public final ViewGroup rootView;

    public final View primaryButton;

    public final TextView titleText;

    public final View secondaryButton;

    public final TextView subtitleText;

    /**
     * Typed View because variant 2 stores an ImageButton here, while variants 0, 1 and 3 store a
     * TextView.
     */
    public final View footerText;

    public final View leftLayout;

    public final View iconView;

    /**
     * Holds a CircleImageView in variant 1, an ImageView in variant 0, a progress indicator in
     * variant 2 and a TextView in variant 3.
     */
    public final View imageView;

    /**
     * An ImageButton in variants 0 and 2, a TextView in variant 3 and a plain View in variant 1.
     */
    public final View actionButton;

    /**
     * Variant 1 is the only constructor that takes a RelativeLayout root, which is what lets case
     * 1 in getRoot cast rootView to RelativeLayout.
     */
    public CardItemBinding(RelativeLayout rootView, Button deleteBtn, TextView dueDateTextView,
            Button linkViewButton, TextView rowDesc, TextView removeTextView,
            RelativeLayout rowsView, RelativeLayout viewRisk, CircleImageView logoView,
            View viewSimulating) {
        this.layoutVariant = 1;
        this.rootView = rootView;
        this.primaryButton = deleteBtn;
        this.titleText = dueDateTextView;
        this.secondaryButton = linkViewButton;
        this.subtitleText = rowDesc;
        this.footerText = removeTextView;
        this.leftLayout = rowsView;
        this.iconView = viewRisk;
        this.imageView = logoView;
        this.actionButton = viewSimulating;
    }

    /**
     * Valid only for variants 0, 2 and 3. On variant 1 the cast throws ClassCastException, because
     * that root is a RelativeLayout.
     */
    public ConstraintLayout getRootLayout() {
        return (ConstraintLayout) rootView;
    }

    @Override
    public View getRoot() {
        switch (layoutVariant) {
            case 1:
                return (RelativeLayout) rootView;
            default:
                return getRootLayout();
        }
    }

    /**
     * Variant 3. Here imageView and actionButton are TextViews, not image views.
     */
    public CardItemBinding(ConstraintLayout rootView, TextView dueDateTextView, View deleteBtn,
            View linkViewButton, View rowsView, TextView rowDesc, TextView removeTextView,
            LinearLayoutCompat viewRisk, TextView logoView, TextView viewSimulating) {
        this.layoutVariant = 3;
        this.rootView = rootView;
        this.titleText = dueDateTextView;
        this.primaryButton = deleteBtn;
        this.secondaryButton = linkViewButton;
        this.leftLayout = rowsView;
        this.subtitleText = rowDesc;
        this.footerText = removeTextView;
        this.iconView = viewRisk;
        this.imageView = logoView;
        this.actionButton = viewSimulating;
    }

    /**
     * Variant 0. Here primaryButton, secondaryButton and leftLayout are ConstraintLayouts, not buttons or
     * rows.
     */
    public CardItemBinding(ConstraintLayout rootView, ImageView viewRisk, ImageButton viewSimulating,
            ConstraintLayout deleteBtn, ImageView logoView, TextView dueDateTextView, TextView rowDesc,
            ConstraintLayout linkViewButton, ConstraintLayout rowsView, TextView removeTextView) {
        this.layoutVariant = 0;
        this.rootView = rootView;
        this.iconView = viewRisk;
        this.actionButton = viewSimulating;
        this.primaryButton = deleteBtn;
        this.imageView = logoView;
        this.titleText = dueDateTextView;
        this.subtitleText = rowDesc;
        this.secondaryButton = linkViewButton;
        this.leftLayout = rowsView;
        this.footerText = removeTextView;
    }

    /**
     * Variant 2. Here leftLayout is a RecyclerView and imageView is a progress indicator.
     */
    public CardItemBinding(ConstraintLayout rootView, ConstraintLayout deleteBtn, RecyclerView rowsView,
            ImageButton viewSimulating, ConstraintLayout linkViewButton, ImageButton viewRisk,
            LinearProgressIndicator logoView, TextView dueDateTextView, ImageButton removeTextView,
            TextView rowDesc) {
        this.layoutVariant = 2;
        this.rootView = rootView;
        this.primaryButton = deleteBtn;
        this.leftLayout = rowsView;
        this.actionButton = viewSimulating;
        this.secondaryButton = linkViewButton;
        this.iconView = viewRisk;
        this.imageView = logoView;
        this.titleText = dueDateTextView;
        this.footerText = removeTextView;
        this.subtitleText = rowDesc;
    }

    /**
     * Variant 2, the upload queue drawer (R.layout.fragment_upload_queue).
     */
    public static CardItemBinding bind(View rootView) {
        // id keeps the last ID tried, so a break leaves it naming the missing view for the message
        // below.
        int id;
        missingId: {
            id = R.id.primary_button;
            ConstraintLayout primaryButton = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.left_layout;
            RecyclerView leftLayout = (RecyclerView) ViewFinder.findChildView(id, rootView);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.action_button;
            ImageButton actionButton = (ImageButton) ViewFinder.findChildView(id, rootView);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.secondary_button;
            ConstraintLayout secondaryButton = (ConstraintLayout) ViewFinder.findChildView(id, rootView);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.icon_view;
            ImageButton iconView = (ImageButton) ViewFinder.findChildView(id, rootView);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.image_view;
            // In this layout image_view must hold a LinearProgressIndicator. Any other type fails
            // the cast with ClassCastException before the null check runs.
            LinearProgressIndicator imageView = (LinearProgressIndicator) ViewFinder.findChildView(id, rootView);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = (TextView) ViewFinder.findChildView(id, rootView);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            // footer_text is an ImageButton in this layout, which is why the footerText field is
            // typed View.
            ImageButton footerText = (ImageButton) ViewFinder.findChildView(id, rootView);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = (TextView) ViewFinder.findChildView(id, rootView);
            if (subtitleText == null) {
                break missingId;
            }

            // The argument types (ConstraintLayout, ConstraintLayout, RecyclerView, ImageButton
            // and so on) match only the variant-2 constructor. So every binding made here has
            // layoutVariant 2, and getRoot casts its root to ConstraintLayout.
            return new CardItemBinding((ConstraintLayout) rootView, primaryButton, leftLayout,
                    actionButton, secondaryButton, iconView, imageView, titleText, footerText,
                    subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
