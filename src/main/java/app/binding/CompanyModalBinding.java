/*
 * Inflates or wraps the company modal layout and resolves its fourteen child views by ID, throwing
 * a NullPointerException that names the first one absent. Both inflate overloads end in bind, so
 * any binding they return holds no null view. Ten fields are typed as plain View, so callers must
 * cast them to reach anything more specific; only the cards and the list keep their own types.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

/**
 * Binds the company modal screen (R.layout.activity_company_modal): the draggable sheet over a
 * dimmed background, with the company header and its events list.
 */
public final class CompanyModalBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * background and backgroundView are two separate views, resolved from R.id.background and
     * R.id.background_view.
     */
    public final View background;

    public final View backgroundView;

    public final View placeholderView;

    public final View modalView;

    public final View sheet;

    public final View transitionView;

    public final CardView backgroundCard;

    public final CardView companyCard;

    public final CardView logoCard;

    public final View logoView;

    public final View companyHeader;

    public final View collapsedHeader;

    public final View expandedHeader;

    public final RecyclerView eventsList;

    /**
     * Stores the fifteen arguments as given with no checks; only bind guarantees they are
     * non-null.
     */
    public CompanyModalBinding(ConstraintLayout rootView, View background, View backgroundView,
            View placeholderView, View modalView, View sheet, View transitionView,
            CardView backgroundCard, CardView companyCard, CardView logoCard, View logoView,
            View companyHeader, View collapsedHeader, View expandedHeader,
            RecyclerView eventsList) {
        this.rootView = rootView;
        this.background = background;
        this.backgroundView = backgroundView;
        this.placeholderView = placeholderView;
        this.modalView = modalView;
        this.sheet = sheet;
        this.transitionView = transitionView;
        this.backgroundCard = backgroundCard;
        this.companyCard = companyCard;
        this.logoCard = logoCard;
        this.logoView = logoView;
        this.companyHeader = companyHeader;
        this.collapsedHeader = collapsedHeader;
        this.expandedHeader = expandedHeader;
        this.eventsList = eventsList;
    }

    public static CompanyModalBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the root gets no layout params from a parent and the
        // caller must place it.
        return inflate(inflater, null, false);
    }

    public static CompanyModalBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's own root for bind; parent, if
        // given, still supplies layout params, and attachToParent true with a null parent fails in
        // addView.
        View root = inflater.inflate(R.layout.activity_company_modal, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CompanyModalBinding bind(View rootView) {
        // Updated before each lookup so that, after a break, it names the view that was not found.
        int id;
        missingId: {
            id = R.id.background;
            // Plain View lookups need no cast, so any view type under these IDs is accepted.
            View background = ViewFinder.findChildView(id, rootView);
            if (background == null) {
                break missingId;
            }

            id = R.id.background_view;
            View backgroundView = ViewFinder.findChildView(id, rootView);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.placeholder_view;
            View placeholderView = ViewFinder.findChildView(id, rootView);
            if (placeholderView == null) {
                break missingId;
            }

            id = R.id.modal_view;
            View modalView = ViewFinder.findChildView(id, rootView);
            if (modalView == null) {
                break missingId;
            }

            id = R.id.sheet;
            View sheet = ViewFinder.findChildView(id, rootView);
            if (sheet == null) {
                break missingId;
            }

            id = R.id.transition_view;
            View transitionView = ViewFinder.findChildView(id, rootView);
            if (transitionView == null) {
                break missingId;
            }

            id = R.id.background_card;
            // From here the three cards are cast to CardView before their null check, so a
            // non-card under one of these IDs throws ClassCastException instead of the
            // missing-view error.
            CardView backgroundCard = (CardView) ViewFinder.findChildView(id, rootView);
            if (backgroundCard == null) {
                break missingId;
            }

            id = R.id.company_card;
            CardView companyCard = (CardView) ViewFinder.findChildView(id, rootView);
            if (companyCard == null) {
                break missingId;
            }

            id = R.id.logo_card;
            CardView logoCard = (CardView) ViewFinder.findChildView(id, rootView);
            if (logoCard == null) {
                break missingId;
            }

            id = R.id.logo_view;
            View logoView = ViewFinder.findChildView(id, rootView);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.company_header;
            View companyHeader = ViewFinder.findChildView(id, rootView);
            if (companyHeader == null) {
                break missingId;
            }

            id = R.id.collapsed_header;
            View collapsedHeader = ViewFinder.findChildView(id, rootView);
            if (collapsedHeader == null) {
                break missingId;
            }

            id = R.id.expanded_header;
            View expandedHeader = ViewFinder.findChildView(id, rootView);
            if (expandedHeader == null) {
                break missingId;
            }

            id = R.id.events_list;
            // Last lookup; passing it means all fourteen were found in order, background first and
            // events_list last.
            RecyclerView eventsList = (RecyclerView) ViewFinder.findChildView(id, rootView);
            if (eventsList == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout without a check, so binding any other root type
            // throws ClassCastException even after every child was found.
            return new CompanyModalBinding((ConstraintLayout) rootView, background, backgroundView,
                    placeholderView, modalView, sheet, transitionView, backgroundCard, companyCard,
                    logoCard, logoView, companyHeader, collapsedHeader, expandedHeader, eventsList);
        }
        // Example: if sheet is absent, the first four lookups pass, id is R.id.sheet when the
        // fifth breaks out, and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
