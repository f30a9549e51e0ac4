/*
 * Shows a company's events in a sheet that can be dragged. onCreate reads the company name, the
 * logo and the event maps from the launch params, wraps each map as an event node and gives the
 * list to CompanyEventsAdapter. Touches on the sheet and on the background go to
 * GestureTouchListener modes 0 and 1. The drag state fields are kept here for the gesture and
 * layout listeners. CompanyModalTask mode 0 is posted from onCreate and mode 1 from dismiss.
 * Events open in EventActivity through the result launcher, and ModalResultHandler handles the
 * answers.
 */
package com.lanvalio.event;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.lanvalio.EventCell;
import com.lanvalio.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.billing.PlayableEvent;
import app.binding.CompanyModalBinding;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.comments.ActionCallback;
import app.core.BaseActivity;
import app.event.ui.CompanyEventsAdapter;
import app.event.ui.CompanyModalGestureListener;
import app.event.ui.CompanyModalLayoutListener;
import app.event.ui.CompanyModalTask;
import app.event.ui.GestureTouchListener;
import app.event.ui.ModalResultHandler;

/**
 * A sheet over the calling screen with a company's events. It is dragged open or closed
 * (CompanyModalGestureListener) and opens an event in EventActivity.
 */
public class CompanyModalActivity extends BaseActivity {
    public CompanyModalBinding binding;
    /** The sheet that hears its cells' taps (CompanyModalListener): this one. */
    public CompanyModalActivity hostActivity;
    public CompanyModalGestureListener gestureDetector;
    public CompanyEventsAdapter adapter;
    public String companyKey;
    /**
     * Keeps the order of the "events" list that was passed in. onPositionClicked indexes it by row
     * position, so positions match only while the adapter shows this list in this order.
     */
    public final ArrayList<PlayableEvent> events = new ArrayList<>();
    public boolean expanded = false;
    public boolean dragStarted = false;
    public float dragOffset = 0.0f;
    /**
     * Registered as a field initializer, before the activity is created, as the activity result
     * API requires.
     */
    public final ActivityResultLauncher<Intent> result =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ModalResultHandler(this));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.hostActivity = this;
        this.binding = CompanyModalBinding.inflate(getLayoutInflater());
        setContentView(this.binding.rootView);
        // The discovery screen hands the company key and its events (each map with its "key") in
        // the launch parameters; each event's map is its data, so the rows show it at once.
        this.companyKey = (String) this.params.get("companyKey");
        // Its header names the company and shows the logo that the cell chose (thumbnailURL).
        ((TextView) this.binding.companyHeader).setText((String) this.params.get("companyName"));
        Glide.with(this).load((String) this.params.get("thumbnailURL")).into((ImageView) this.binding.logoView);
        List given = (List) this.params.get("events");
        if (given != null) {
            for (Object item : given) {
                // The event's map is handed to getNodeRefWithParams along with its path, and the
                // result is cast to PlayableEvent.
                this.events.add((PlayableEvent) this.database.getNodeRefWithParams("Events/" + ((Map) item).get("key"), (Map) item));
            }
        }

        this.gestureDetector = new CompanyModalGestureListener(this, this);
        this.binding.sheet.setOnTouchListener(new GestureTouchListener(this, 0));
        this.binding.background.setOnTouchListener(new GestureTouchListener(this, 1));
        this.adapter = new CompanyEventsAdapter(this, this);
        this.binding.eventsList.setLayoutManager(new LinearLayoutManager(this));
        this.binding.eventsList.setAdapter(this.adapter);
        // Runs whenever the header is laid out, when its size is known.
        this.binding.companyHeader.getViewTreeObserver().addOnGlobalLayoutListener(new CompanyModalLayoutListener(this));
        // Posted, so CompanyModalTask mode 0 runs after onCreate has returned and the root is
        // attached.
        this.binding.rootView.post(new CompanyModalTask(this, 0));
    }

    public final CompanyModalBinding getBinding() {
        return this.binding;
    }

    public final CompanyModalBinding requireBinding() {
        if (this.binding == null) {
            // Unlike getBinding, this fails with an exception instead of returning null before
            // onCreate has inflated the views.
            throw new IllegalStateException("binding");
        }
        return this.binding;
    }

    public final int getContentHeight() {
        // Zero until the root has been laid out.
        return this.binding.rootView.getHeight();
    }

    public final void openEvent(PlayableEvent event) {
        Intent intent = new Intent(this, EventActivity.class);
        intent.putExtra("eventKey", event.getKey());
        // Launched for a result, so ModalResultHandler hears when EventActivity returns.
        this.result.launch(intent);
    }

    /** A tap on an event row opens that event. */
    public final void onPositionClicked(int position) {
        // Positions outside the list, such as RecyclerView's NO_POSITION (-1), are ignored.
        if (position >= 0 && position < this.events.size()) {
            openEvent(this.events.get(position));
        }
    }

    /** An event tapped in the list (CompanyModalListener.onEventSelected) opens. */
    public final void selectEvent(PlayableEvent event) {
        openEvent(event);
    }

    /** The cell's menu: delete the event, after a confirmation. */
    public final void showEventMenu(EventCell cell, PlayableEvent event) {
        new SafeAlertDialogBuilder(this)
                .setTitle(getString(R.string.delete_event))
                .setPositiveButton(getString(R.string.delete), (dialog, which) -> deleteEvent(event))
                .setNegativeButton(getString(R.string.cancel), null)
                .show();
        // The cell closes as soon as the dialog opens, whichever button is chosen afterwards.
        cell.resetSwipeOffset(true);
    }

    public final void deleteEvent(PlayableEvent event) {
        String key = event.getKey();
        // The event leaves the list before the server answers. The wait view and touchBlocked hold
        // the user back in the meantime, and the delete request to "events/<key>" gets
        // ActionCallback with the key, plus ModalResultHandler.
        showWaitView();
        this.touchBlocked = true;
        this.events.remove(event);
        this.adapter.notifyDataSetChanged();
        this.appState.delete("events/" + key, new ActionCallback(key, this), new ModalResultHandler(this));
    }

    /** Only one cell stays swiped open: every other one is closed. */
    public final void resetSwipeOnCells(EventCell except) {
        // Only cells currently attached to the list are visited.
        for (int i = 0; i < this.binding.eventsList.getChildCount(); i++) {
            android.view.View child = this.binding.eventsList.getChildAt(i);
            if (child instanceof EventCell && child != except) {
                ((EventCell) child).resetSwipeOffset(true);
            }
        }
    }

    public final void hideProgress() {
        hideWaitView();
    }

    public final void dismiss() {
        // Posted, so CompanyModalTask mode 1 runs on a later pass of the UI loop and not inside
        // the caller.
        this.binding.rootView.post(new CompanyModalTask(this, 1));
    }
}
