package playback;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.lanvalio.EventCell;

import app.ui2.CellAnimationRunnable;
import kotlin.jvm.functions.Function2;

/**
 * Told when an event's playback source has been resolved for a cell. Kind 8, the only kind in
 * use, is the discovery list: the cell's preview is loaded on the UI thread, as EventCellUpdater
 * does for the event lists.
 */
public final class PlaybackCallback implements Function2 {
    public final int kind;
    public final Object owner;
    public final EventCell cell;

    public PlaybackCallback(int kind, Object owner, EventCell cell) {
        this.kind = kind;
        this.owner = owner;
        this.cell = cell;
    }

    @Override
    public final Object invoke(Object sender, Object value) {
        Activity activity = ((Fragment) owner).getActivity();
        // A fragment detached meanwhile has no activity, and the preview is then dropped.
        if (activity != null) {
            activity.runOnUiThread(new CellAnimationRunnable(cell, 2));
        }
        return null;
    }
}
