/*
 * Handles a radio group's selection in one of two ways chosen by kind, with target holding the
 * object that way acts on. Kind 0 treats target as the preferences screen, switches the app-wide
 * night mode and stores the chosen button id under "theme". Any other kind treats target as the
 * sections table, asks its adapter to regroup by day, month, year or all, and schedules a scroll
 * to the index the adapter returns.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.lanvalio.PreferencesActivity;
import com.lanvalio.SectionsTableFragment;
import com.lanvalio.android.R;

import app.tasks.ScrollToSessionTask;
import util.ViewFinder;

/**
 * Radio group handlers: theme selection and date grouping, selected by {@code kind}.
 */
public final class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Zero selects theme handling; every other value selects regrouping.
     */
    public final int kind;
    /**
     * Cast to PreferencesActivity or SectionsTableFragment in onCheckedChanged according to kind,
     * so a mismatched pair throws ClassCastException.
     */
    public final Object target;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (kind) {
            case 0: {
                // Apply the selected theme and remember the choice
                PreferencesActivity preferencesActivity = (PreferencesActivity) target;
                // Values are AppCompatDelegate night modes: 2 forces dark, 1 forces light, -1
                // follows the system. An id matching none of the three leaves the mode unchanged
                // but is still saved below.
                switch (checkedId) {
                    case R.id.optionDark:
                        AppCompatDelegate.setDefaultNightMode(2);
                        break;
                    case R.id.optionLight:
                        AppCompatDelegate.setDefaultNightMode(1);
                        break;
                    case R.id.optionSystem:
                        AppCompatDelegate.setDefaultNightMode(-1);
                        break;
                }
                // apply() writes asynchronously, and the stored value is the raw button id, not
                // the night mode.
                ViewFinder.getPreferences(preferencesActivity).edit().putInt("theme", checkedId).apply();
                break;
            }
            default: {
                // Change the date grouping and scroll to the resulting position
                SectionsTableFragment rows = (SectionsTableFragment) target;
                Object baby = radioGroup.getTag();
                Integer scrollTo = baby instanceof Integer ? (Integer) baby : null;
                // The group's tag, when it is an Integer, becomes the second argument to
                // changeUnit; a missing or non-Integer tag gives -1.
                int unit = scrollTo != null ? scrollTo : -1;
                int scrollToIndex;
                // Any id other than day, month or year, including -1 for a cleared group, falls
                // through to TimeRange.all.
                if (checkedId != R.id.opt_day) {
                    if (checkedId != R.id.opt_month) {
                        if (checkedId != R.id.opt_year) {
                            GroupedVideoAdapter session = rows.adapter;
                            if (session != null) scrollToIndex = session.changeUnit(TimeRange.all, unit); else scrollToIndex = -1;
                        } else {
                            GroupedVideoAdapter session = rows.adapter;
                            if (session != null) scrollToIndex = session.changeUnit(TimeRange.year, unit); else scrollToIndex = -1;
                        }
                    } else {
                        GroupedVideoAdapter session = rows.adapter;
                        if (session != null) scrollToIndex = session.changeUnit(TimeRange.month, unit); else scrollToIndex = -1;
                    }
                } else {
                    GroupedVideoAdapter session = rows.adapter;
                    if (session != null) scrollToIndex = session.changeUnit(TimeRange.day, unit); else scrollToIndex = -1;
                }
                // A negative index, including the -1 used when the adapter is null, schedules no
                // scroll. The scroll runs on the main thread 300 ms later, after this handler has
                // returned.
                if (scrollToIndex >= 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new ScrollToSessionTask(scrollToIndex, 2, rows), 300L);
                }
                break;
            }
        }
    }
}
