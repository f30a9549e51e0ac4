/*
 * Lists one circle's or page's events from an EventFeed in a RecyclerView built in code. The feed
 * loads pages, with errors going to PaginatedEventsErrorHandler, and reloadEvents copies its
 * sorted items into events and redraws. After a scroll settles, updateVisibleEvents hands the keys
 * of the cells on screen to feed.setTopics. Cells reach this activity through EventCellListener,
 * which wraps eventsFragment, whose refreshListener is a PaginatedEventsRefreshListener on this
 * activity; the feed uses the same listener. Edit opens EventEditActivity with request code 4, and
 * delete asks first, then deletes on the server and drops the event from the feed.
 */
package com.lanvalio.circles;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.EventCell;
import com.lanvalio.android.R;
import com.lanvalio.event.EventEditActivity;

import java.util.ArrayList;
import java.util.HashSet;

import app.billing.PlayableEvent;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.circles.EventCellListener;
import app.circles.EventFeed;
import app.circles.EventsFragment;
import app.circles.ListType;
import app.circles.PaginatedEventsErrorHandler;
import app.circles.PaginatedEventsRefreshListener;
import app.circles.TimeFrame;
import app.core.BaseActivity;
import app.ui2.LayoutChangeListener;

/**
 * All events of one circle or public page in one time frame, a page at a time. Started with
 * "state" (TimeFrame), "eventType" (ListType) and "key" (the circle or page key).
 */
public class PaginatedEventsActivity extends BaseActivity {
    public static final int INIT_STATE = 0;

    public EventFeed feed;
    /**
     * A snapshot that reloadEvents replaces as a whole; the adapter reads it on every bind and
     * count.
     */
    public ArrayList events = new ArrayList();
    public RecyclerView listView;
    public RecyclerView.Adapter adapter;
    // False until the visible events have been reported after the list was laid out.
    public boolean updated;
    // Holds the refresh listener through which the cells' EventCellListener reaches this screen.
    public final EventsFragment eventsFragment = new EventsFragment();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Both extras are cast from serializable values; a missing extra arrives as null.
        this.feed = new EventFeed((TimeFrame) getIntent().getSerializableExtra("state"),
                (ListType) getIntent().getSerializableExtra("eventType"));
        this.feed.feedId = getIntent().getStringExtra("key");
        // Must be set before the first loadEvents at the end of onCreate and before any cell is
        // bound, since both reach the screen through it.
        this.eventsFragment.refreshListener = new PaginatedEventsRefreshListener(this);
        // and it hears of the feed's events that change, as an edit's new name
        this.feed.listener = this.eventsFragment.refreshListener;
        this.listView = new RecyclerView(this);
        this.listView.setLayoutManager(new LinearLayoutManager(this));
        // Every row is inflated from cell_event and cast to EventCell when bound, so that layout's
        // root has to be an EventCell.
        this.adapter = new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_event, parent, false);
                return new RecyclerView.ViewHolder(cell) {};
            }

            // Each bind gives the cell a fresh EventCellListener, so a recycled cell acts on the
            // fragment and not on its former event.
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((EventCell) holder.itemView).setEvent((PlayableEvent) events.get(position));
                ((EventCell) holder.itemView).listener = new EventCellListener(eventsFragment);
            }

            @Override
            public int getItemCount() {
                return events.size();
            }
        };
        this.listView.setAdapter(this.adapter);
        this.listView.addOnLayoutChangeListener(new LayoutChangeListener(this, 4));
        this.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Work is done only when scrolling stops, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateVisibleEvents();
                    // The next page is asked for once the last loaded event is on screen.
                    if (feed.hasMore && !recyclerView.canScrollVertically(1)) {
                        // Asks for more only while the feed reports more, and only once the list
                        // cannot scroll further down.
                        feed.loadEvents(new PaginatedEventsErrorHandler(PaginatedEventsActivity.this, 0));
                    }
                }
            }
        });
        setContentView(this.listView);
        // First page; the scroll listener above asks for the following ones.
        this.feed.loadEvents(new PaginatedEventsErrorHandler(this, 0));
    }

    /** Shows the events the feed holds now, in the order the feed sorts them. */
    public final synchronized void reloadEvents() {
        // Clearing updated marks the new rows as not yet reported, so the visible events are
        // reported again once the list is laid out.
        this.events = this.feed.getSortedItems();
        this.updated = false;
        this.adapter.notifyDataSetChanged();
    }

    /** Watches only the events whose cells are on screen. */
    public final synchronized void updateVisibleEvents() {
        // Only laid-out children count, so the set holds just the keys on screen; duplicates
        // merge, and with no cells the feed receives an empty set.
        HashSet<String> keys = new HashSet<>();
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View child = this.listView.getChildAt(i);
            if (child instanceof EventCell && ((EventCell) child).getEvent() != null) {
                keys.add(((EventCell) child).getEvent().getKey());
            }
        }
        this.feed.setTopics(keys);
        this.updated = true;
    }

    /** Closes the swipe of every cell but the one being swiped. */
    public final void resetSwipeOnCells(EventCell except) {
        // Each other cell's swipe is closed with resetSwipeOffset(true), so only one cell stays
        // open at a time.
        for (int i = 0; i < this.listView.getChildCount(); i++) {
            View child = this.listView.getChildAt(i);
            if (child instanceof EventCell && child != except) {
                ((EventCell) child).resetSwipeOffset(true);
            }
        }
    }

    /** Redraws the cell of an event whose data changed. */
    public final void updateEvent(PlayableEvent event) {
        // Matched with equals against the current snapshot; an event not in it redraws nothing.
        int index = this.events.indexOf(event);
        if (index >= 0) {
            this.adapter.notifyItemChanged(index);
        }
    }

    /** The swipe-right (edit) action: opens the event in the editor. */
    public final void performPrimaryAction(PlayableEvent event) {
        Intent intent = new Intent(this, EventEditActivity.class);
        intent.putExtra("eventKey", event.getKey());
        // Request code 4 identifies the editor's result when it returns.
        startActivityForResult(intent, 4);
    }

    /** The swipe-left (delete) action: deletes the event after a confirmation. */
    public final void performSecondaryAction(PlayableEvent event) {
        // Deletion runs only from the positive button; the negative button has no listener and
        // just closes the dialog.
        new SafeAlertDialogBuilder(this)
                .setTitle(getString(R.string.delete_event))
                .setMessage(getString(R.string.delete_event_text))
                .setPositiveButton(getString(R.string.delete), (dialog, which) -> deleteEvent(event))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
    }

    /**
     * Shows the wait view and sets isLoading while the delete runs. On success it removes the key
     * from the feed's items and rebuilds the list with reloadEvents; failures go to
     * PaginatedEventsErrorHandler.
     */
    public final void deleteEvent(PlayableEvent event) {
        String key = event.getKey();
        showWaitView();
        this.isLoading = true;
        this.appState.delete("events/" + key, response -> {
            hideProgress();
            this.isLoading = false;
            this.feed.getItems().remove(key);
            reloadEvents();
        }, new PaginatedEventsErrorHandler(this, 1));
    }
}
