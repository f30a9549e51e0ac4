/*
 * Finishes the date-then-time pick begun by DatePickedListener. It adds the hour and minute to the
 * fragment's calendar, stores the result as date, shows it formatted, and reveals the action
 * button.
 */
package app.event.ui;

import android.view.View;
import com.lanvalio.android.R;
import com.lanvalio.event.EventDateFragment;

import java.util.Calendar;

public final class TimeSetListener implements android.app.TimePickerDialog.OnTimeSetListener {
    public final EventDateFragment fragment;

    public TimeSetListener(EventDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTimeSet(android.widget.TimePicker view, int hour, int minute) {
        EventDateFragment fragment = this.fragment;
        fragment.calendar.set(Calendar.HOUR_OF_DAY, hour);
        fragment.calendar.set(Calendar.MINUTE, minute);
        // getTime returns a new Date, so later calendar changes do not alter the stored date.
        fragment.date = fragment.calendar.getTime();
        fragment.binding.subtitleText.setText(fragment.date != null ? fragment.dateFormat.format(fragment.date) : fragment.getString(R.string.pick_date));
        ((android.widget.ImageButton) fragment.binding.actionButton).setVisibility(View.VISIBLE);
    }

}
