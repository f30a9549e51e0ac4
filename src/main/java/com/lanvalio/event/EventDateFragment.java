/*
 * Shows one date as a card. It inflates its layout, checks the required child views in a fixed
 * order, wraps them in a CardItemBinding and attaches three EventDateClickListener instances that
 * differ only by code 0, 1 or 2. isEndDate has to be set before the view is created, because only
 * onCreateView reads it to switch the label and hide the primary button. setDate writes into the
 * binding, so it works only after onCreateView.
 */
package com.lanvalio.event;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.lanvalio.android.R;

import app.binding.CardItemBinding;

import app.event.ui.EventDateClickListener;

import util.ViewFinder;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class EventDateFragment extends Fragment {
    /**
     * Null when no date is set; otherwise built from epoch milliseconds in setDate.
     */
    public Date date;

    public boolean isEndDate = false;

    public static final int DEFAULT_VALUE = 0;

    public Calendar calendar;

    /**
     * Formats both date and time in the medium style of the default locale.
     */
    public final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);


    public CardItemBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container supplies only layout parameters and the fragment
        // system adds the view.
        View inflate = inflater.inflate(R.layout.fragment_event_date, container, false);

        // bind the required child views; the id of the first missing one is reported
        int missingId = R.id.calendar;
        ImageView calendarIcon = (ImageView) ViewFinder.findChildView(R.id.calendar, inflate);
        if (calendarIcon != null) {
            missingId = R.id.erase;
            ImageButton eraseButton = (ImageButton) ViewFinder.findChildView(R.id.erase, inflate);
            if (eraseButton != null) {
                missingId = R.id.now_box;
                ConstraintLayout nowBox = (ConstraintLayout) ViewFinder.findChildView(R.id.now_box, inflate);
                if (nowBox != null) {
                    missingId = R.id.now_icon;
                    ImageView nowIcon = (ImageView) ViewFinder.findChildView(R.id.now_icon, inflate);
                    if (nowIcon != null) {
                        missingId = R.id.now_label;
                        TextView nowLabel = (TextView) ViewFinder.findChildView(R.id.now_label, inflate);
                        if (nowLabel != null) {
                            missingId = R.id.pick_time_label;
                            TextView pickTimeLabel = (TextView) ViewFinder.findChildView(R.id.pick_time_label, inflate);
                            if (pickTimeLabel != null) {
                                missingId = R.id.time_box;
                                ConstraintLayout timeBox = (ConstraintLayout) ViewFinder.findChildView(R.id.time_box, inflate);
                                if (timeBox != null) {
                                    missingId = R.id.time_group;
                                    ConstraintLayout timeGroup = (ConstraintLayout) ViewFinder.findChildView(R.id.time_group, inflate);
                                    if (timeGroup != null) {
                                        missingId = R.id.time_label;
                                        TextView timeLabel = (TextView) ViewFinder.findChildView(R.id.time_label, inflate);
                                        if (timeLabel != null) {
                                            binding = new CardItemBinding((ConstraintLayout) inflate, calendarIcon, eraseButton, nowBox,
                                                    nowIcon, nowLabel, pickTimeLabel, timeBox, timeGroup, timeLabel);
                                            // The codes 0, 1 and 2 tell the shared listener class
                                            // which control was tapped.
                                            pickTimeLabel.setOnClickListener(new EventDateClickListener(this, 0));
                                            ((ConstraintLayout) binding.primaryButton).setOnClickListener(new EventDateClickListener(this, 1));
                                            ((ImageButton) binding.actionButton).setOnClickListener(new EventDateClickListener(this, 2));
                                            ((ImageButton) binding.actionButton).setVisibility( View.INVISIBLE);

                                            if (isEndDate) {
                                                ((TextView) binding.footerText).setText(getString(R.string.event_date_end));
                                                ((ConstraintLayout) binding.primaryButton).setVisibility(View.GONE);
                                            }

                                            return binding.getRootLayout();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the "package:type/entry" form, so the exception names the first
        // child that was not found.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * A null value clears the date: the prompt text shows, and the action button and erase label
     * are hidden. Otherwise the value is taken as epoch milliseconds, and longValue truncates
     * fractional numbers, e.g. a Double of 1500.7 becomes 1500.
     */
    public final void setDate(Number value) {
        date = value != null ? new Date(value.longValue()) : null;
        binding.subtitleText.setText(date != null ? dateFormat.format(date) : getString(R.string.pick_date));
        ((ImageButton) binding.actionButton).setVisibility(date != null ? View.VISIBLE : View.INVISIBLE);
        binding.getRootLayout().findViewById(R.id.erase_label).setVisibility(date != null ? View.VISIBLE : View.INVISIBLE);
    }
}
