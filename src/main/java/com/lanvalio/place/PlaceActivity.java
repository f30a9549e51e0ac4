/*
 * Shows one place's name and its live camera rows, kept up to date from the database. onCreate
 * reads the place key from the extras and finishes at once without one. Otherwise it watches the
 * "Places/" node of that key with this activity as the MomentListener. Every listener callback
 * redraws through bindPlace, which rebuilds items and the rows from the current record. onDestroy
 * stops the watch.
 */
package com.lanvalio.place;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.a_2;
import com.lanvalio.android.R;

import app.billing.Moment;
import app.billing.MomentListener;
import app.core.BaseActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import util.ViewFinder;

/**
 * Screen of one place, opened from the places list with the extras "placeKey" and "companyKey".
 * It watches the place record and lists the place's live cameras; a tap on one casts it or plays
 * it (snackbar.a_2 case 13).
 */
public final class PlaceActivity extends BaseActivity implements MomentListener {
    public String placeKey;
    public String companyKey;
    // The watched place record.
    public Moment moment;
    // The live recording sessions of the place, in row order; each row's tag is its index here.
    public final ArrayList items = new ArrayList();
    public TextView titleView;
    public LinearLayout liveList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_place, null, false);
        this.titleView = (TextView) ViewFinder.findChildView(R.id.title_view, view);
        this.liveList = (LinearLayout) ViewFinder.findChildView(R.id.live_list, view);
        setContentView(view);
        Bundle extras = getIntent().getExtras();
        // Both extras are read as null when the intent has no extras, but only a missing placeKey
        // stops the screen.
        this.placeKey = extras != null ? extras.getString("placeKey") : null;
        this.companyKey = extras != null ? extras.getString("companyKey") : null;
        if (this.placeKey == null) {
            Log.e("Lanvalio", "Place activity started without a place key");
            // The return skips the watch, so moment stays null and onDestroy has to check it.
            finish();
            return;
        }
        this.moment = this.database.getNodeRef("Places/" + this.placeKey);
        // From here on, the MomentListener callbacks below drive every redraw.
        this.moment.watch(this);
    }

    @Override
    public final void onDestroy() {
        Moment place = this.moment;
        if (place != null) {
            place.unwatch();
        }
        super.onDestroy();
    }

    /**
     * Redraws the name and the live camera rows from the place record. The sessions are read as
     * on events: the values of "activeRecordingSessionsOptions" that carry a "liveURL".
     */
    public final void bindPlace() {
        // The wait view is hidden here, so the first callback ends any loading state.
        hideWaitView();
        Object name = this.moment.getField("name");
        // A name that is not a String sets null, which leaves the title empty.
        this.titleView.setText(name instanceof String ? (String) name : null);
        Object thumbnail = this.moment.getField("thumbnailURL");
        // Every row's click listener shares this URL. It is null when the field is missing or is
        // not a String.
        String thumbnailUrl = thumbnail instanceof String ? (String) thumbnail : null;
        // items is rebuilt from scratch each time, so each row's index tag matches the current
        // list.
        this.items.clear();
        Object options = this.moment.getField("activeRecordingSessionsOptions");
        if (options instanceof Map) {
            for (Object session : ((Map) options).values()) {
                // Only map entries with a liveURL count. From {a: {liveURL, name}, b: {name}},
                // only a is kept, as row 0. Rows follow the map's own iteration order.
                if (session instanceof Map && ((Map) session).get("liveURL") != null) {
                    this.items.add(session);
                }
            }
        }
        // Old rows are removed before new ones are added, so a redraw never doubles the list.
        this.liveList.removeAllViews();
        for (int index = 0; index < this.items.size(); index++) {
            Object sessionName = ((Map) this.items.get(index)).get("name");
            TextView row = new TextView(this);
            // A session without a String name is labelled with the cam_live string.
            row.setText(sessionName instanceof String ? (String) sessionName : getString(R.string.cam_live));
            row.setTag(Integer.valueOf(index));
            row.setOnClickListener(new a_2(13, this, thumbnailUrl));
            this.liveList.addView(row);
        }
    }

    @Override
    public final void onWaiting(Moment moment, Set<String> pending) {
        // The place changed: its rows are drawn again.
        bindPlace();
    }

    @Override
    public final void onLoaded(Moment cached) {
        bindPlace();
    }

    @Override
    public final void onUpdated(Moment cached) {
        bindPlace();
    }

    @Override
    public final void onRemoved(Moment moment) {
        // A removed place has no cameras left to show.
        bindPlace();
    }
}
