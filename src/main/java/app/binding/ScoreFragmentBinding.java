/*
 * Binds the period score keeper layout to typed fields. bind finds twenty required children in a
 * fixed order and stops at the first missing one. If all are found it builds the binding with the
 * root cast to ConstraintLayout. The constructor also sets autoCloseToggle to the same switch as
 * switchButton. Code using either name therefore reads and changes one SwitchCompat, and that
 * alias exists only through the constructor, not through bind.
 */
package app.binding;

import android.view.View;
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
 * Binds the period score keeper (R.layout.fragment_score_period): editable team titles, scores
 * and the period counter with their plus and minus buttons.
 */
public final class ScoreFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final EditText homeTitleEditText;

    public final EditText awayTitleEditText;

    public final TextView homeTextView;

    public final TextView awayTextView;

    public final Button homeIncButton;

    public final Button homeDecButton;

    public final Button awayIncButton;

    public final Button awayDecButton;

    public final TextView periodLabelTextView;

    public final TextView periodTextView;

    public final Button periodIncButton;

    public final Button periodDecButton;

    public final Button cancelButton;

    public final Button saveButton;

    public final Button resetButton;

    public final Button undoButton;

    public final ImageButton closeButton;

    public final SwitchCompat switchButton;

    public final ImageButton switchInfoButton;

    public final View editActionsView;

    // The switch under the name ScoreTickRunnable uses
    public final SwitchCompat autoCloseToggle;

    /**
     * Takes twenty-one views, most of them Button or TextView in long runs. Swapped arguments of
     * the same type, such as homeIncButton and homeDecButton, compile and only show up as wrong
     * behaviour. Keep the order identical to the call in bind.
     */
    public ScoreFragmentBinding(ConstraintLayout rootView, EditText homeTitleEditText,
            EditText awayTitleEditText, TextView homeTextView, TextView awayTextView,
            Button homeIncButton, Button homeDecButton, Button awayIncButton, Button awayDecButton,
            TextView periodLabelTextView, TextView periodTextView, Button periodIncButton,
            Button periodDecButton, Button cancelButton, Button saveButton, Button resetButton,
            Button undoButton, ImageButton closeButton, SwitchCompat switchButton,
            ImageButton switchInfoButton, View editActionsView) {
        this.rootView = rootView;
        this.homeTitleEditText = homeTitleEditText;
        this.awayTitleEditText = awayTitleEditText;
        this.homeTextView = homeTextView;
        this.awayTextView = awayTextView;
        this.homeIncButton = homeIncButton;
        this.homeDecButton = homeDecButton;
        this.awayIncButton = awayIncButton;
        this.awayDecButton = awayDecButton;
        this.periodLabelTextView = periodLabelTextView;
        this.periodTextView = periodTextView;
        this.periodIncButton = periodIncButton;
        this.periodDecButton = periodDecButton;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
        this.resetButton = resetButton;
        this.undoButton = undoButton;
        this.closeButton = closeButton;
        this.switchButton = switchButton;
        this.switchInfoButton = switchInfoButton;
        this.editActionsView = editActionsView;
        // No parameter of its own: the field is always the switchButton argument. Both fields
        // point at the same view, so a listener or checked state set through one is seen through
        // the other.
        this.autoCloseToggle = switchButton;
    }

    /**
     * The labelled block turns every null lookup into a break, carrying the current id out to the
     * throw. The order of lookups decides which view gets reported when several are missing. For
     * example, with both saveButton and undoButton absent, the message names saveButton, since it
     * is checked first.
     */
    public static ScoreFragmentBinding bind(View rootView) {
        int id;
        missingId: {
            // Each step sets id before the lookup, so the throw after the block always knows which
            // view it failed on.
            id = R.id.homeTitleEditText;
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

            id = R.id.periodLabelTextView;
            TextView periodLabelTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (periodLabelTextView == null) {
                break missingId;
            }

            id = R.id.periodTextView;
            TextView periodTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (periodTextView == null) {
                break missingId;
            }

            id = R.id.periodIncButton;
            Button periodIncButton = (Button) ViewFinder.findChildView(id, rootView);
            if (periodIncButton == null) {
                break missingId;
            }

            id = R.id.periodDecButton;
            Button periodDecButton = (Button) ViewFinder.findChildView(id, rootView);
            if (periodDecButton == null) {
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

            // The switch must really be a SwitchCompat. Any other view under this id throws
            // ClassCastException here, before the null check.
            id = R.id.switchButton;
            SwitchCompat switchButton = (SwitchCompat) ViewFinder.findChildView(id, rootView);
            if (switchButton == null) {
                break missingId;
            }

            id = R.id.switchInfoButton;
            ImageButton switchInfoButton = (ImageButton) ViewFinder.findChildView(id, rootView);
            if (switchInfoButton == null) {
                break missingId;
            }

            id = R.id.editActionsView;
            View editActionsView = ViewFinder.findChildView(id, rootView);
            if (editActionsView == null) {
                break missingId;
            }

            // Reached only when all twenty lookups gave non-null views. The root cast to
            // ConstraintLayout happens last, so a wrong root class fails only after every child
            // was found.
            return new ScoreFragmentBinding((ConstraintLayout) rootView, homeTitleEditText,
                    awayTitleEditText, homeTextView, awayTextView, homeIncButton, homeDecButton,
                    awayIncButton, awayDecButton, periodLabelTextView, periodTextView,
                    periodIncButton, periodDecButton, cancelButton, saveButton, resetButton,
                    undoButton, closeButton, switchButton, switchInfoButton, editActionsView);
        }
        // Builds the message from the resource name of the id still held from the lookup that
        // failed, then throws NullPointerException with it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
