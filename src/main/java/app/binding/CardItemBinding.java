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
import com.lanvalio.support.CircleImageView;

/**
 * Shared by four layouts, variants 0 to 3. The ViewGroup and View fields hold different widget
 * types depending on the constructor used.
 */
public final class CardItemBinding implements ViewBinding {
    // Tells which of the layouts sharing this class is bound
    public final int layoutVariant;

    public final ViewGroup rootView;

    public final View deleteBtn;

    public final TextView dueDateTextView;

    public final View linkViewButton;

    public final TextView rowDesc;

    public final View removeTextView;

    public final View rowsView;

    public final View viewRisk;

    public final View logoView;

    public final View viewSimulating;

    /**
     * Variant 1 is the only one with a RelativeLayout root. Every other variant is read through
     * getRootLayout().
     */
    public CardItemBinding(RelativeLayout rootView, Button deleteBtn, TextView dueDateTextView,
            Button linkViewButton, TextView rowDesc, TextView removeTextView,
            RelativeLayout rowsView, RelativeLayout viewRisk, CircleImageView logoView,
            View viewSimulating) {
        this.layoutVariant = 1;
        this.rootView = rootView;
        this.deleteBtn = deleteBtn;
        this.dueDateTextView = dueDateTextView;
        this.linkViewButton = linkViewButton;
        this.rowDesc = rowDesc;
        this.removeTextView = removeTextView;
        this.rowsView = rowsView;
        this.viewRisk = viewRisk;
        this.logoView = logoView;
        this.viewSimulating = viewSimulating;
    }

    /**
     * Throws ClassCastException for variant 1, whose root is a RelativeLayout. Callers must check
     * layoutVariant before using it.
     */
    public ConstraintLayout getRootLayout() {
        return (ConstraintLayout) rootView;
    }

    @Override
    public View getRoot() {
        // Variants 0, 2 and 3 all pass a ConstraintLayout root, so the default cast holds for
        // them.
        switch (layoutVariant) {
            case 1:
                return (RelativeLayout) rootView;
            default:
                return getRootLayout();
        }
    }

    /**
     * Variant 3. Here logoView and viewSimulating are TextViews, not image views.
     */
    public CardItemBinding(ConstraintLayout rootView, TextView dueDateTextView, View deleteBtn,
            View linkViewButton, View rowsView, TextView rowDesc, TextView removeTextView,
            LinearLayoutCompat viewRisk, TextView logoView, TextView viewSimulating) {
        this.layoutVariant = 3;
        this.rootView = rootView;
        this.dueDateTextView = dueDateTextView;
        this.deleteBtn = deleteBtn;
        this.linkViewButton = linkViewButton;
        this.rowsView = rowsView;
        this.rowDesc = rowDesc;
        this.removeTextView = removeTextView;
        this.viewRisk = viewRisk;
        this.logoView = logoView;
        this.viewSimulating = viewSimulating;
    }

    /**
     * Variant 0. Here deleteBtn, linkViewButton and rowsView are ConstraintLayouts, not buttons or
     * rows.
     */
    public CardItemBinding(ConstraintLayout rootView, ImageView viewRisk, ImageButton viewSimulating,
            ConstraintLayout deleteBtn, ImageView logoView, TextView dueDateTextView, TextView rowDesc,
            ConstraintLayout linkViewButton, ConstraintLayout rowsView, TextView removeTextView) {
        this.layoutVariant = 0;
        this.rootView = rootView;
        this.viewRisk = viewRisk;
        this.viewSimulating = viewSimulating;
        this.deleteBtn = deleteBtn;
        this.logoView = logoView;
        this.dueDateTextView = dueDateTextView;
        this.rowDesc = rowDesc;
        this.linkViewButton = linkViewButton;
        this.rowsView = rowsView;
        this.removeTextView = removeTextView;
    }

    /**
     * Variant 2. Here rowsView is a RecyclerView and logoView is a progress indicator.
     */
    public CardItemBinding(ConstraintLayout rootView, ConstraintLayout deleteBtn, RecyclerView rowsView,
            ImageButton viewSimulating, ConstraintLayout linkViewButton, ImageButton viewRisk,
            LinearProgressIndicator logoView, TextView dueDateTextView, ImageButton removeTextView,
            TextView rowDesc) {
        this.layoutVariant = 2;
        this.rootView = rootView;
        this.deleteBtn = deleteBtn;
        this.rowsView = rowsView;
        this.viewSimulating = viewSimulating;
        this.linkViewButton = linkViewButton;
        this.viewRisk = viewRisk;
        this.logoView = logoView;
        this.dueDateTextView = dueDateTextView;
        this.removeTextView = removeTextView;
        this.rowDesc = rowDesc;
    }
}
