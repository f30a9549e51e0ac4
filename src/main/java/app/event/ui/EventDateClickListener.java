/*
 * Click handler for the date row. Mode 0 opens a date picker seeded with the stored date or today.
 * Mode 1 sets the date to now and shows the erase action. Any other mode clears the date and hides
 * the erase action.
 */
package app.event.ui;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.ImageButton;

import com.lanvalio.android.R;
import com.lanvalio.event.EventDateFragment;

import java.util.Calendar;
import java.util.Date;

public final class EventDateClickListener implements View.OnClickListener {
    public final int mode;
    public final EventDateFragment fragment;

    public EventDateClickListener(EventDateFragment a, int kind) {
        mode = kind;
        fragment = a;
    }

    @Override
    public final void onClick(View btn) {
        int mode = this.mode;
        EventDateFragment host = this.fragment;
        int defVal = EventDateFragment.DEFAULT_VALUE;

        switch(mode) {
            case 0:
                // A fresh Calendar is created on every click. Without a stored date, the picker
                // opens on the current day.
                host.calendar = Calendar.getInstance();
                Date d = host.date;
                if (d != null) host.calendar.setTime(d);

                // Arguments 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is
                // zero-based, as DatePickerDialog expects. The chosen date is handled by
                // DatePickedListener.
                new DatePickerDialog(host.getActivity(), R.style.AlertDialogStyle, (DatePickerDialog.OnDateSetListener)(new DatePickedListener(host)), host.calendar.get(1), host.calendar.get(2), host.calendar.get(5)).show();
                break;
            case 1:
                Date today = new Date();
                // new Date() includes the current time of day, not only the calendar date.
                host.date = today;
                host.binding.subtitleText.setText(host.dateFormat.format(today));

                // The action button and the erase label become visible together, so the stored
                // date can be cleared.
                ImageButton xBtn = (ImageButton) host.binding.actionButton; xBtn.setVisibility(View.VISIBLE);
                host.binding.getRootLayout().findViewById(R.id.erase_label).setVisibility(View.VISIBLE);
                break;
            default:
                // Clearing resets the subtitle to the pick-date prompt. INVISIBLE keeps the
                // button's layout space.
                host.date = null;
                host.binding.subtitleText.setText(R.string.pick_date);

                ImageButton xBtn_2 = (ImageButton) host.binding.actionButton; xBtn_2.setVisibility(View.INVISIBLE);
                host.binding.getRootLayout().findViewById(R.id.erase_label).setVisibility(View.INVISIBLE);
        }
    }
}
