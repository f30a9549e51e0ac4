/*
 * A Runnable that carries a target, an int argument and a payload, and on run performs one
 * callback chosen by kind. Kind 0 forwards to an AssetExtractor's listener and kind 1 to an
 * ExtractionListener directly. Kind 2 reports a DRM session acquisition, and kind 3 hands a
 * listener set to ListenerSetEvents.iterate. Any other kind updates a place picker's pending
 * marker. The target and payload types must match the kind, or the casts in run throw
 * ClassCastException.
 */
package app.multidex;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.maps.model.Marker;
import com.lanvalio.event.PlacePickerActivity;

import app.event.ui.EventLocation;
import app.event.ui.MarkerEntry;
import app.event.ui.PickerResultReceiver;
import p9.StringUtils;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchTask implements Runnable {
    // Selects which action run() performs.
    public final int kind;
    public final Object payload;
    public final int arg;
    public final Object target;

    /**
     * Always kind 2. The target supplies windowIndex and mediaPeriodId, the payload is the DRM
     * listener, and arg goes to the second callback.
     */
    public DispatchTask(DrmSessionEventListener.EventDispatcher target, DrmSessionEventListener payload, int arg) {
        this.kind = 2;
        this.target = target;
        this.payload = payload;
        this.arg = arg;
    }

    @Override
    public final void run() {
        int op = this.kind;
        Object payload = this.payload;
        int arg = this.arg;
        Object target = this.target;
        switch (op) {
            case 0:
                ((AssetExtractor) target).listener.onEvent(arg, payload);
                return;
            case 1:
                ((ExtractionListener) target).onEvent(arg, payload);
                return;
            case 2:
                // Both onDrmSessionAcquired overloads are called: the two-argument one first, then
                // the one that also receives arg.
                DrmSessionEventListener.EventDispatcher dispatcher = (DrmSessionEventListener.EventDispatcher) target;
                ((DrmSessionEventListener) payload).onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId);
                ((DrmSessionEventListener) payload).onDrmSessionAcquired(dispatcher.windowIndex, dispatcher.mediaPeriodId, arg);
                return;
            case 3:
                com.google.android.exoplayer2.util.ListenerSetEvents.iterate((CopyOnWriteArraySet) target, arg, (ListenerSet.Event) payload);
                return;
            default:
                {
                    // Taken for any kind other than 0 to 3. Here arg keys the activity's
                    // pendingRequests map and payload is the new title, which may be null.
                    PlacePickerActivity activity = (PlacePickerActivity) target;
                    String title = (String) payload;
                    int resultCode = PickerResultReceiver.RESULT_OK_CODE;
                    u8.l_2.y(activity, "this$0");
                    HashMap map = activity.pendingRequests;
                    MarkerEntry entry = (MarkerEntry) map.get(arg);
                    // With no pending entry for arg nothing happens. Otherwise the entry is
                    // removed from the map under entry.index, and its marker gets the title and
                    // shows its info window.
                    if (entry != null) {
                        map.remove(Integer.valueOf(entry.index));
                        Marker marker = entry.marker;
                        marker.setTitle(title);
                        marker.showInfoWindow();
                        // A null title stores a null location name; otherwise the name is the
                        // result of StringUtils.replace applied with "\n" and " ".
                        String text = title != null ? StringUtils.replace(title, "\n", " ", false) : null;
                        EventLocation location = entry.owner;
                        location.name = text;
                        // The label is refreshed only when u8.l_2.m(selectedPlace, location)
                        // returns true.
                        if (u8.l_2.m(activity.selectedPlace, location)) {
                            activity.updateLocationLabel(location);
                        }
                    }
                    return;
                }
        }
    }

    /**
     * General constructor used for kinds other than 2. Its parameter order differs from the field
     * order: kind comes third, after target and arg.
     */
    public DispatchTask(Object target, int arg, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }
}
