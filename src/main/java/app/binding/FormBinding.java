/*
 * Holds the views of a form under a ConstraintLayout root, all passed in by the caller. Nothing in
 * this class looks views up or checks them for null, so each field holds exactly what the
 * constructor received. getRoot returns the root given to the constructor. Three fields are typed
 * View rather than a concrete widget, so code using them gets only View methods unless it casts.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanvalio.support.SportSelectionView;

public final class FormBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The two camera options and the rig options are typed View: the view classes the first commit
     * named (CameraOption, OptionsCallbacks) are not views anywhere in the tree.
     */
    public final View autoCameraOption;

    /**
     * An AppCompatEditText, while notesInput is a plain EditText. An AppCompatEditText would also
     * fit notesInput, since it extends EditText.
     */
    public final AppCompatEditText customJudgesAmountInput;

    public final ConstraintLayout customJudgesAmountLayout;

    public final View manualCameraOption;

    public final ConstraintLayout customJudgesInfoLayout;

    public final TextView customJudgesTitleText;

    public final Spinner judgesChoiceSpinner;

    public final AppCompatEditText mainsScheduleInput;

    public final ConstraintLayout mainsScheduleLayout;

    public final TextView matchName;

    public final ConstraintLayout moreInfoLayout;

    public final TextView mentoringLabelText;

    public final TextView nationalEventDateText;

    public final EditText notesInput;

    public final ConstraintLayout orLayout;

    public final TextView recordDemosMessageText;

    public final Spinner rigChoiceSpinner;

    public final View rigOptions;

    public final SportSelectionView sportSelectionView;

    /**
     * Typed TextView, so only TextView methods are reachable on it without a cast.
     */
    public final TextView totalScheduleEditText;

    /**
     * Arguments are positional, and many share a type: five ConstraintLayouts after the root, six
     * TextViews, two Spinners, two AppCompatEditTexts and three Views. Swapping two of the same
     * type still compiles, and each view is then stored under the other's field.
     */
    public FormBinding(ConstraintLayout rootView,
            View autoCameraOption, AppCompatEditText customJudgesAmountInput,
            ConstraintLayout customJudgesAmountLayout, View manualCameraOption,
            ConstraintLayout customJudgesInfoLayout, TextView customJudgesTitleText, Spinner judgesChoiceSpinner,
            AppCompatEditText mainsScheduleInput, ConstraintLayout mainsScheduleLayout,
            TextView matchName, ConstraintLayout moreInfoLayout, TextView mentoringLabelText,
            TextView nationalEventDateText, EditText notesInput, ConstraintLayout orLayout,
            TextView recordDemosMessageText, Spinner rigChoiceSpinner, View rigOptions,
            SportSelectionView sportSelectionView, TextView totalScheduleEditText) {
        this.rootView = rootView;
        this.autoCameraOption = autoCameraOption;
        this.customJudgesAmountInput = customJudgesAmountInput;
        this.customJudgesAmountLayout = customJudgesAmountLayout;
        this.manualCameraOption = manualCameraOption;
        this.customJudgesInfoLayout = customJudgesInfoLayout;
        this.customJudgesTitleText = customJudgesTitleText;
        this.judgesChoiceSpinner = judgesChoiceSpinner;
        this.mainsScheduleInput = mainsScheduleInput;
        this.mainsScheduleLayout = mainsScheduleLayout;
        this.matchName = matchName;
        this.moreInfoLayout = moreInfoLayout;
        this.mentoringLabelText = mentoringLabelText;
        this.nationalEventDateText = nationalEventDateText;
        this.notesInput = notesInput;
        this.orLayout = orLayout;
        this.recordDemosMessageText = recordDemosMessageText;
        this.rigChoiceSpinner = rigChoiceSpinner;
        this.rigOptions = rigOptions;
        this.sportSelectionView = sportSelectionView;
        this.totalScheduleEditText = totalScheduleEditText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
