/*
 * Inflates or wraps the billiard score keeper layout and resolves each of its 24 child views by
 * ID, failing with a NullPointerException that names the first ID, in lookup order, not found.
 * inflate always delegates to bind, and bind builds the binding only once every lookup succeeded,
 * so a returned binding never holds a null view. Eight views are also stored under second field
 * names, filled from the same constructor arguments, so both names always refer to one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

/**
 * Binds the billiard score keeper (R.layout.fragment_score_billiard): editable team titles,
 * scores and race-to counts with their plus and minus buttons.
 */
public final class BilliardFragmentBinding implements ViewBinding {
    /**
     * The inflated layout's top view, cast to ConstraintLayout in bind and returned by getRoot.
     */
    public final ConstraintLayout rootView;

    public final EditText homeTitleEditText;

    public final EditText awayTitleEditText;

    /**
     * Also exposed as homeScoreTextView; awayTextView is likewise exposed as awayScoreTextView.
     */
    public final TextView homeTextView;

    public final TextView awayTextView;

    /**
     * The four plus and minus score buttons keep only their layout names.
     */
    public final Button homeIncButton;

    public final Button homeDecButton;

    public final Button awayIncButton;

    public final Button awayDecButton;

    /**
     * The RT name views have no alias, unlike homeRTTextView and awayRTTextView, which are also
     * homeRaceToTextView and awayRaceToTextView.
     */
    public final TextView homeRTNameTextView;

    public final TextView awayRTNameTextView;

    public final TextView homeRTTextView;

    public final TextView awayRTTextView;

    /**
     * The four RT buttons are looked up in bind but get no second name.
     */
    public final Button incHomeRTButton;

    public final Button decHomeRTButton;

    public final Button incAwayRTButton;

    public final Button decAwayRTButton;

    /**
     * Typed as plain View, and bind reads it without a cast, so any view type with this ID is
     * accepted; also exposed as editActionsView.
     */
    public final View inputAccessoryView;

    public final Button cancelButton;

    public final Button saveButton;

    public final Button resetButton;

    public final Button undoButton;

    public final ImageButton closeButton;

    /**
     * Also exposed as autoCloseToggle; bind casts to SwitchCompat, so a view of another type under
     * this ID throws ClassCastException.
     */
    public final SwitchCompat switchButton;

    public final ImageButton switchInfoButton;

    // The same views under the names the score helpers (ClockTickRunnable, FocusVisibilityListener,
    // ScoreButtonClickListener) use
    public final EditText homeNameEditText;

    public final EditText awayNameEditText;

    public final TextView homeScoreTextView;

    public final TextView awayScoreTextView;

    public final TextView homeRaceToTextView;

    public final TextView awayRaceToTextView;

    public final View editActionsView;

    public final SwitchCompat autoCloseToggle;

    /**
     * Takes all 24 views in layout order, home before away; nothing is checked here, so the
     * non-null guarantee comes only from bind.
     */
    public BilliardFragmentBinding(ConstraintLayout rootView, EditText homeTitleEditText,
            EditText awayTitleEditText, TextView homeTextView, TextView awayTextView,
            Button homeIncButton, Button homeDecButton, Button awayIncButton, Button awayDecButton,
            TextView homeRTNameTextView, TextView awayRTNameTextView, TextView homeRTTextView,
            TextView awayRTTextView, Button incHomeRTButton, Button decHomeRTButton,
            Button incAwayRTButton, Button decAwayRTButton, View inputAccessoryView,
            Button cancelButton, Button saveButton, Button resetButton, Button undoButton,
            ImageButton closeButton, SwitchCompat switchButton, ImageButton switchInfoButton) {
        this.rootView = rootView;
        this.homeTitleEditText = homeTitleEditText;
        this.awayTitleEditText = awayTitleEditText;
        this.homeTextView = homeTextView;
        this.awayTextView = awayTextView;
        this.homeIncButton = homeIncButton;
        this.homeDecButton = homeDecButton;
        this.awayIncButton = awayIncButton;
        this.awayDecButton = awayDecButton;
        this.homeRTNameTextView = homeRTNameTextView;
        this.awayRTNameTextView = awayRTNameTextView;
        this.homeRTTextView = homeRTTextView;
        this.awayRTTextView = awayRTTextView;
        this.incHomeRTButton = incHomeRTButton;
        this.decHomeRTButton = decHomeRTButton;
        this.incAwayRTButton = incAwayRTButton;
        this.decAwayRTButton = decAwayRTButton;
        this.inputAccessoryView = inputAccessoryView;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.resetButton = resetButton;
        this.undoButton = undoButton;
        this.closeButton = closeButton;
        this.switchButton = switchButton;
        this.switchInfoButton = switchInfoButton;
        // From here on, each alias is assigned from the same argument as its partner, so the pair
        // can never hold different views.
        this.homeNameEditText = homeTitleEditText;
        this.awayNameEditText = awayTitleEditText;
        this.homeScoreTextView = homeTextView;
        this.awayScoreTextView = awayTextView;
        this.homeRaceToTextView = homeRTTextView;
        this.awayRaceToTextView = awayRTTextView;
        this.editActionsView = inputAccessoryView;
        this.autoCloseToggle = switchButton;
    }

    public static BilliardFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout's own root, which bind
        // expects; parent still supplies layout params, and when attachToParent is true it must
        // not be null or addView fails.
        View root = inflater.inflate(R.layout.fragment_score_billiard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the inflated root directly means a missing ID surfaces here, during inflate, not
        // later.
        return bind(root);
    }

    public static BilliardFragmentBinding bind(View rootView) {
        // Holds the ID being looked up, so when a lookup returns null and breaks out of the block
        // it still names that view.
        int id;
        // Every lookup either falls through to the next or breaks out; only the return at the end
        // of this block builds a binding, and leaving it always reaches the throw.
        missingId: {
            id = R.id.homeTitleEditText;
            // Each cast runs before the null check: a view found under this ID but of another type
            // throws ClassCastException rather than the missing-view error.
            EditText homeTitleEditText = (EditText) ViewFinder.findChildView(id, rootView);
            if (homeTitleEditText == null) {
                break missingId;
            }

            id = R.id.awayTitleEditText;
            EditText awayTitleEditText = (EditText) ViewFinder.findChildView(id, rootView);
            if (awayTitleEditText == null) {
                break missingId;
            }

            id = R.id.homeTextView;
            TextView homeTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (homeTextView == null) {
                break missingId;
            }

            id = R.id.awayTextView;
            TextView awayTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (awayTextView == null) {
                break missingId;
            }

            id = R.id.homeIncButton;
            Button homeIncButton = (Button) ViewFinder.findChildView(id, rootView);
            if (homeIncButton == null) {
                break missingId;
            }

            id = R.id.homeDecButton;
            Button homeDecButton = (Button) ViewFinder.findChildView(id, rootView);
            if (homeDecButton == null) {
                break missingId;
            }

            id = R.id.awayIncButton;
            Button awayIncButton = (Button) ViewFinder.findChildView(id, rootView);
            if (awayIncButton == null) {
                break missingId;
            }

            id = R.id.awayDecButton;
            Button awayDecButton = (Button) ViewFinder.findChildView(id, rootView);
            if (awayDecButton == null) {
                break missingId;
            }

            // The two RT name views are checked before the RT value views, so if both kinds are
            // absent the name view's ID is the one reported.
            id = R.id.homeRTNameTextView;
            TextView homeRTNameTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (homeRTNameTextView == null) {
                break missingId;
            }

            id = R.id.awayRTNameTextView;
            TextView awayRTNameTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (awayRTNameTextView == null) {
                break missingId;
            }

            id = R.id.homeRTTextView;
            TextView homeRTTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (homeRTTextView == null) {
                break missingId;
            }

            id = R.id.awayRTTextView;
            TextView awayRTTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (awayRTTextView == null) {
                break missingId;
            }

            id = R.id.incHomeRTButton;
            Button incHomeRTButton = (Button) ViewFinder.findChildView(id, rootView);
            if (incHomeRTButton == null) {
                break missingId;
            }

            id = R.id.decHomeRTButton;
            Button decHomeRTButton = (Button) ViewFinder.findChildView(id, rootView);
            if (decHomeRTButton == null) {
                break missingId;
            }

            id = R.id.incAwayRTButton;
            Button incAwayRTButton = (Button) ViewFinder.findChildView(id, rootView);
            if (incAwayRTButton == null) {
                break missingId;
            }

            id = R.id.decAwayRTButton;
            Button decAwayRTButton = (Button) ViewFinder.findChildView(id, rootView);
            if (decAwayRTButton == null) {
                break missingId;
            }

            id = R.id.inputAccessoryView;
            // No cast here, matching the View-typed field.
            View inputAccessoryView = ViewFinder.findChildView(id, rootView);
            if (inputAccessoryView == null) {
                break missingId;
            }

            id = R.id.cancelButton;
            Button cancelButton = (Button) ViewFinder.findChildView(id, rootView);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.saveButton;
            Button saveButton = (Button) ViewFinder.findChildView(id, rootView);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.resetButton;
            Button resetButton = (Button) ViewFinder.findChildView(id, rootView);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.undoButton;
            Button undoButton = (Button) ViewFinder.findChildView(id, rootView);
            if (undoButton == null) {
                break missingId;
            }

            id = R.id.closeButton;
            ImageButton closeButton = (ImageButton) ViewFinder.findChildView(id, rootView);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.switchButton;
            SwitchCompat switchButton = (SwitchCompat) ViewFinder.findChildView(id, rootView);
            if (switchButton == null) {
                break missingId;
            }

            // Last lookup; getting past it means all 24 views were found.
            id = R.id.switchInfoButton;
            ImageButton switchInfoButton = (ImageButton) ViewFinder.findChildView(id, rootView);
            if (switchInfoButton == null) {
                break missingId;
            }

            // rootView is cast unchecked: bind on a root that is not a ConstraintLayout throws
            // ClassCastException after every child was found.
            return new BilliardFragmentBinding((ConstraintLayout) rootView, homeTitleEditText,
                    awayTitleEditText, homeTextView, awayTextView, homeIncButton, homeDecButton,
                    awayIncButton, awayDecButton, homeRTNameTextView, awayRTNameTextView,
                    homeRTTextView, awayRTTextView, incHomeRTButton, decHomeRTButton,
                    incAwayRTButton, decAwayRTButton, inputAccessoryView, cancelButton, saveButton,
                    resetButton, undoButton, closeButton, switchButton, switchInfoButton);
        }
        // id still holds the ID that failed: if homeDecButton is absent, the first five lookups
        // succeed, the sixth breaks out with id set to R.id.homeDecButton, and its full resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
