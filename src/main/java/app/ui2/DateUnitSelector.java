package app.ui2;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanvalio.SectionsTableFragment;

// Checks the date unit radio button in a fragment's header
public final class DateUnitSelector {
    public final SectionsTableFragment fragment;

    public DateUnitSelector(SectionsTableFragment fragment) {
        this.fragment = fragment;
    }

    // Select a particular time unit; the group's tag holds the step while checking, then is reset to -1
    public final void selectDateUnit(TimeRange type, int step) {
        ((RadioGroup) fragment.binding.timeUnitGroup).setTag(step);
        // Any other TimeRange value checks no button, but the tag is still reset.
        switch (type) {
            case all:
                ((RadioButton) fragment.binding.optAll).setChecked(true);
                break;
            case month:
                ((RadioButton) fragment.binding.monthButton).setChecked(true);
                break;
            case year:
                ((RadioButton) fragment.binding.yearButton).setChecked(true);
                break;
            case day:
                ((RadioButton) fragment.binding.dayButton).setChecked(true);
                break;
        }
        ((RadioGroup) fragment.binding.timeUnitGroup).setTag(-1);
    }
}
