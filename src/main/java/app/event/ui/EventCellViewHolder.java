/*
 * Holds one EventCell row of the company modal's events list and attaches its click listener once,
 * at construction.
 */
package app.event.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.EventCell;
import com.lanvalio.event.CompanyModalActivity;

public final class EventCellViewHolder extends RecyclerView.ViewHolder {

    /**
     * View type constant, fixed at 0.
     */
    public static final int VIEW_TYPE;

    public final View cell;

    static {
        VIEW_TYPE = 0;
    }

    public EventCellViewHolder(CompanyModalActivity companyModalActivity, EventCell eventCell) {
        super(eventCell);
        this.cell = eventCell;
        eventCell.setOnClickListener(new com.google.android.material.snackbar.a_2(8, companyModalActivity, this));
    }
}
