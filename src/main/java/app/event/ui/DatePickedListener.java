/*
 * First step of a date-then-time pick: stores the chosen day in the fragment's calendar, then
 * opens a time picker whose TimeSetListener completes the fragment's date.
 */
package app.event.ui;

import com.lanvalio.android.R;
import com.lanvalio.event.EventDateFragment;

import java.util.Calendar;

public final class DatePickedListener implements android.app.DatePickerDialog.OnDateSetListener {
    public final EventDateFragment fragment;

    public DatePickedListener(EventDateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
        EventDateFragment fragment = this.fragment;
        fragment.calendar.set(year, month, day);
        // The picker starts at the calendar's current hour and minute, so an earlier time survives
        // a date change; the final false asks for a 12-hour clock.
        new android.app.TimePickerDialog(fragment.getActivity(), R.style.AlertDialogStyle, new TimeSetListener(fragment), fragment.calendar.get(Calendar.HOUR_OF_DAY), fragment.calendar.get(Calendar.MINUTE), false).show();
    }

}
