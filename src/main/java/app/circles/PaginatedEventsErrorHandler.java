/*
 * Serves a paginated events activity as both a ready callback and a Volley error listener. onReady
 * reloads events in the same way for every kind. When a request fails, which the log describes as
 * a failed event deletion, it hides the progress, clears the loading flag, logs the error and
 * shows its text in a dialog.
 */
package app.circles;

import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import app.core.BaseActivity;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.social.ReadyCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanvalio.android.R;
import com.lanvalio.circles.PaginatedEventsActivity;

public final class PaginatedEventsErrorHandler implements ReadyCallback, Response.ErrorListener {
    public final int kind;
    public final PaginatedEventsActivity activity;

    public PaginatedEventsErrorHandler(PaginatedEventsActivity paginatedEventsActivity, int i) {
        this.kind = i;
        this.activity = paginatedEventsActivity;
    }

    @Override
    public final void onReady() {
        int kind = this.kind;
        PaginatedEventsActivity paginatedEventsActivity = this.activity;
        switch (kind) {
            case 0: {
                int i = PaginatedEventsActivity.INIT_STATE;
                paginatedEventsActivity.reloadEvents();
                return;
            }
            default: {
                int i2 = EventsFragment.INIT_FLAG;
                int i3 = PaginatedEventsActivity.INIT_STATE;
                paginatedEventsActivity.reloadEvents();
                return;
            }
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        int i = PaginatedEventsActivity.INIT_STATE;
        BaseActivity baseActivity = this.activity;
        baseActivity.hideProgress();
        // Loading is cleared before the dialog opens, so the screen is not left marked as busy.
        baseActivity.isLoading = false;
        Log.e("Arenabox", "Failed to delete event", volleyError);
        AlertDialog.Builder safeAlertDialogBuilder = new SafeAlertDialogBuilder(baseActivity);
        safeAlertDialogBuilder.setTitle(R.string.error);
        // The message is the VolleyError's toString output, not a localized string.
        safeAlertDialogBuilder.setMessage(volleyError.toString());
        safeAlertDialogBuilder.setPositiveButton(R.string.ok, null).show();
    }
}
