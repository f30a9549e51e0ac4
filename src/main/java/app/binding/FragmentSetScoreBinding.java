/*
 * Holds the set score keeper's views: five game views and a points view, all SetScoreUnitView,
 * plus close, reset and undo buttons and a switch with its info button. It has only a constructor
 * and getRoot, so every reference comes from the caller without any check.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.event.score.SetScoreUnitView;

/**
 * Views of the set score keeper (R.layout.fragment_set_score); TennisScoreFragment looks them up
 * itself, so there is no bind.
 */
public final class FragmentSetScoreBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageButton closeButton;

    public final SetScoreUnitView game1View;

    public final SetScoreUnitView game2View;

    public final SetScoreUnitView game3View;

    public final SetScoreUnitView game4View;

    public final SetScoreUnitView game5View;

    public final SetScoreUnitView pointsView;

    public final Button resetButton;

    public final SwitchCompat switchButton;

    public final ImageButton switchInfoButton;

    public final Button undoButton;

    /**
     * Stores each argument as given. The five game views are separate fields rather than an array,
     * so code that goes through all the games must name each one.
     */
    public FragmentSetScoreBinding(RelativeLayout rootView, ImageButton closeButton,
            SetScoreUnitView game1View, SetScoreUnitView game2View, SetScoreUnitView game3View,
            SetScoreUnitView game4View, SetScoreUnitView game5View, SetScoreUnitView pointsView,
            Button resetButton, SwitchCompat switchButton, ImageButton switchInfoButton,
            Button undoButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.game1View = game1View;
        this.game2View = game2View;
        this.game3View = game3View;
        this.game4View = game4View;
        this.game5View = game5View;
        this.pointsView = pointsView;
        this.resetButton = resetButton;
        this.switchButton = switchButton;
        this.switchInfoButton = switchInfoButton;
        this.undoButton = undoButton;
    }

    @Override
    public View getRoot() {
        // Returns the RelativeLayout root as the binding's View.
        return rootView;
    }
}
