/*
 * Gives direct, typed references to the views of the baseball score layout. inflate creates the
 * layout and hands its root to bind. bind looks up 19 required IDs in a fixed order and builds the
 * binding only if all of them are found. Otherwise it throws a NullPointerException naming the
 * first missing resource. The root itself must be a ConstraintLayout, which is checked last by a
 * cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;

import util.ViewFinder;

/**
 * Binds the baseball score keeper (R.layout.fragment_score_baseball): team titles, the innings
 * row in a horizontal scroller, and the ball, strike and out buttons.
 */
public final class FragmentScoreBaseballBinding implements ViewBinding {
    /**
     * getRoot returns this ConstraintLayout; bind produces it by casting the view it was given.
     */
    public final ConstraintLayout rootView;

    public final TextView homeTitleTextView;

    public final TextView awayTitleTextView;

    /**
     * Declared as HorizontalScrollView, so the view under R.id.scrollView must be one, or bind
     * fails with a ClassCastException.
     */
    public final HorizontalScrollView scrollView;

    /**
     * scoreContainer and setScoreContainer are separate LinearLayouts found under two different
     * IDs.
     */
    public final LinearLayout scoreContainer;

    public final LinearLayout setScoreContainer;

    public final Button addButton;

    public final LinearLayout buttonsContainer;

    public final Button ballsButton;

    public final TextView ballsTextView;

    public final Button strikesButton;

    public final TextView strikesTextView;

    public final Button outsButton;

    /**
     * dot1 and dot2 are plain Views, so bind casts neither and accepts any view class under their
     * IDs.
     */
    public final View dot1;

    public final View dot2;

    public final Button resetButton;

    public final Button undoButton;

    public final ImageButton closeButton;

    /**
     * An androidx SwitchCompat, so the layout must use that class or a subclass of it under
     * R.id.switchButton.
     */
    public final SwitchCompat switchButton;

    public final ImageButton switchInfoButton;

    /**
     * Stores each argument as given with no checks; only bind guarantees that none of them is
     * null.
     */
    public FragmentScoreBaseballBinding(ConstraintLayout rootView, TextView homeTitleTextView,
            TextView awayTitleTextView, HorizontalScrollView scrollView,
            LinearLayout scoreContainer, LinearLayout setScoreContainer, Button addButton,
            LinearLayout buttonsContainer, Button ballsButton, TextView ballsTextView,
            Button strikesButton, TextView strikesTextView, Button outsButton, View dot1, View dot2,
            Button resetButton, Button undoButton, ImageButton closeButton,
            SwitchCompat switchButton, ImageButton switchInfoButton) {
        this.rootView = rootView;
        this.homeTitleTextView = homeTitleTextView;
        this.awayTitleTextView = awayTitleTextView;
        this.scrollView = scrollView;
        this.scoreContainer = scoreContainer;
        this.setScoreContainer = setScoreContainer;
        this.addButton = addButton;
        this.buttonsContainer = buttonsContainer;
        this.ballsButton = ballsButton;
        this.ballsTextView = ballsTextView;
        this.strikesButton = strikesButton;
        this.strikesTextView = strikesTextView;
        this.outsButton = outsButton;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.resetButton = resetButton;
        this.undoButton = undoButton;
        this.closeButton = closeButton;
        this.switchButton = switchButton;
        this.switchInfoButton = switchInfoButton;
    }

    /**
     * Always inflates with attachToParent set to false and, when asked, adds the root to parent
     * afterwards. This way the root gets its layout params from parent, and the binding still
     * receives the layout's own root rather than parent. When attachToParent is true, parent must
     * be non-null or addView fails.
     */
    public static FragmentScoreBaseballBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_score_baseball, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding the new root can still throw if the layout lacks any ID that bind requires.
        return bind(root);
    }

    /**
     * Follows the same pattern as the other binds: each ID is written into id before its lookup,
     * so a failed null check leaves the block with id naming the missing view. For example, if
     * every view up to ballsButton is found but ballsTextView is not, the message reports
     * R.id.ballsTextView.
     */
    public static FragmentScoreBaseballBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.homeTitleTextView;
            // The cast runs before the null check, so a view of the wrong class under this ID
            // throws a ClassCastException rather than the missing-view error.
            TextView homeTitleTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (homeTitleTextView == null) {
                break missingId;
            }

            id = R.id.awayTitleTextView;
            TextView awayTitleTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (awayTitleTextView == null) {
                break missingId;
            }

            id = R.id.scrollView;
            HorizontalScrollView scrollView = (HorizontalScrollView) ViewFinder.findChildView(id, rootView);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.scoreContainer;
            LinearLayout scoreContainer = (LinearLayout) ViewFinder.findChildView(id, rootView);
            if (scoreContainer == null) {
                break missingId;
            }

            id = R.id.setScoreContainer;
            LinearLayout setScoreContainer = (LinearLayout) ViewFinder.findChildView(id, rootView);
            if (setScoreContainer == null) {
                break missingId;
            }

            id = R.id.addButton;
            Button addButton = (Button) ViewFinder.findChildView(id, rootView);
            if (addButton == null) {
                break missingId;
            }

            id = R.id.buttonsContainer;
            LinearLayout buttonsContainer = (LinearLayout) ViewFinder.findChildView(id, rootView);
            if (buttonsContainer == null) {
                break missingId;
            }

            id = R.id.ballsButton;
            Button ballsButton = (Button) ViewFinder.findChildView(id, rootView);
            if (ballsButton == null) {
                break missingId;
            }

            id = R.id.ballsTextView;
            TextView ballsTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (ballsTextView == null) {
                break missingId;
            }

            id = R.id.strikesButton;
            Button strikesButton = (Button) ViewFinder.findChildView(id, rootView);
            if (strikesButton == null) {
                break missingId;
            }

            id = R.id.strikesTextView;
            TextView strikesTextView = (TextView) ViewFinder.findChildView(id, rootView);
            if (strikesTextView == null) {
                break missingId;
            }

            id = R.id.outsButton;
            Button outsButton = (Button) ViewFinder.findChildView(id, rootView);
            if (outsButton == null) {
                break missingId;
            }

            id = R.id.dot1;
            View dot1 = ViewFinder.findChildView(id, rootView);
            if (dot1 == null) {
                break missingId;
            }

            id = R.id.dot2;
            View dot2 = ViewFinder.findChildView(id, rootView);
            if (dot2 == null) {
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

            id = R.id.switchInfoButton;
            ImageButton switchInfoButton = (ImageButton) ViewFinder.findChildView(id, rootView);
            if (switchInfoButton == null) {
                break missingId;
            }

            // Reached only after all 19 lookups succeed. The cast to ConstraintLayout is the last
            // check, so a root of another layout class fails here.
            return new FragmentScoreBaseballBinding((ConstraintLayout) rootView, homeTitleTextView,
                    awayTitleTextView, scrollView, scoreContainer, setScoreContainer, addButton,
                    buttonsContainer, ballsButton, ballsTextView, strikesButton, strikesTextView,
                    outsButton, dot1, dot2, resetButton, undoButton, closeButton, switchButton,
                    switchInfoButton);
        }
        // Runs only on the failure path and resolves the numeric ID to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Returns the ConstraintLayout root to satisfy ViewBinding.
        return rootView;
    }
}
