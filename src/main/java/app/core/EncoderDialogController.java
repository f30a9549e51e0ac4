/*
 * Drives a dialog in which the user toggles which encoders are bound to a target Moment.
 * fetchEncoders sends a request and hands both of its listeners a FetchAction with id 2. When that
 * action runs, it requests the company's encoders if the target has a companyKey, and otherwise
 * recounts. updateCount tallies checked items across encoders and pendingEncoders and reports the
 * total to the listener. show2 builds the dialog around a RecyclerView whose EncoderListAdapter
 * reads both lists directly, so those lists and the two maps are state shared between controller,
 * adapter and callbacks.
 */
package app.core;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvalio.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.billing.AppState;
import app.billing.Moment;

import app.bowling.scoreboard.SafeAlertDialogBuilder;

import u8.Intrinsics;

public final class EncoderDialogController {

    public final BaseActivity activity;
    public final Moment target;
    /**
     * Compared in show2 with the literal "assignedPlaceKey" to choose the dialog message; it may
     * be null.
     */
    public final String placeKey;
    public final ArrayList encoders;
    public final ArrayList pendingEncoders;
    /**
     * Null until show2 inflates the layout.
     */
    public View dialogView;
    /**
     * Together with uncheckedMap, decides the hasItems flag sent to the listener: true when either
     * map holds any entry.
     */
    public Map checkedMap;
    public Map uncheckedMap;
    /**
     * Rebuilt from zero on every updateCount call rather than adjusted step by step.
     */
    public int selectedCount;
    /**
     * Optional; updateCount skips notification while it is null.
     */
    public SelectionListener listener;

    public EncoderDialogController(BaseActivity activity, Moment moment, String placeKey) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(moment, "target");
        this.activity = activity;
        this.target = moment;
        this.placeKey = placeKey;
        this.encoders = new ArrayList();
        this.pendingEncoders = new ArrayList();
        this.checkedMap = new LinkedHashMap();
        this.uncheckedMap = new LinkedHashMap();
    }

    /**
     * Synchronized, like fetchEncoders, so calls on the same controller do not interleave. For
     * example, 2 checked of 3 in encoders plus 1 checked of 4 in pendingEncoders gives a count of
     * 3.
     */
    public final synchronized void updateCount() {
        this.selectedCount = 0;
        Iterator it = this.encoders.iterator();
        while (it.hasNext()) {
            this.selectedCount = (((EncoderItem) it.next()).checked ? 1 : 0) + this.selectedCount;
        }
        Iterator it2 = this.pendingEncoders.iterator();
        while (it2.hasNext()) {
            this.selectedCount = (((EncoderItem) it2.next()).checked ? 1 : 0) + this.selectedCount;
        }
        SelectionListener selectionListener = this.listener;
        if (selectionListener != null) {
            // hasItems depends only on the map sizes, not on the count, so it can be true even
            // when the count is 0.
            selectionListener.onSelectionCountChanged(this.selectedCount, this.checkedMap.size() + this.uncheckedMap.size() > 0);
        }
    }

    public final synchronized void fetchEncoders() {
        // Action 2 runs the follow-up step: a request for the target's company encoders, or a
        // direct recount when there is no companyKey.
        FetchAction fetch = new FetchAction(this, 2);
        AppState.getServer().get(
                "/encoders",
                new OptionsListener(this, fetch, 1),
                new CameraOption2(fetch, 1));
    }

    public final void show2() {
        Activity activity = this.activity;
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        this.dialogView = layoutInflater.inflate(R.layout.dialog_encoders, null, false);
        View view = this.dialogView;
        RecyclerView recyclerView = null;
        // Tolerates a null view or an id that is not a RecyclerView; recyclerView then stays null
        // and list setup is skipped.
        Object objFindViewById = view != null ? view.findViewById(R.id.encoder_list) : null;
        if (objFindViewById instanceof RecyclerView) {
            recyclerView = (RecyclerView) objFindViewById;
        }
        if (recyclerView != null) {
            // Orientation 1 is vertical, and rows are not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(new EncoderListAdapter(this));
        }
        AlertDialog.Builder builder = new SafeAlertDialogBuilder(activity);
        builder.setTitle(R.string.bind_encoders);
        builder.setMessage(Intrinsics.areEqual(this.placeKey, "assignedPlaceKey") ? R.string.bind_encoders_msg_place : R.string.bind_encoders_msg);
        // setCancelable(false) stops back and outside taps from closing it, leaving OK (listener
        // 0) and Cancel (listener 1) as the ways out.
        builder.setView(this.dialogView).setPositiveButton(R.string.ok, new EncoderDialogButtonListener(this, 0)).setNegativeButton(R.string.cancel, new EncoderDialogButtonListener(this, 1)).setCancelable(false).show();
    }
}
