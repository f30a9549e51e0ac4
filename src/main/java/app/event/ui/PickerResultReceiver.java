/*
 * Receives place picker results: mode 0 serves EventInfoFragment, and any other mode serves
 * PlacePickerActivity. Only result code 0 is acted on. The bundle's reference number and result
 * string are handed to a runnable on the target's UI thread.
 */
package app.event.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.runnables.UiRunnable;
import com.lanvalio.event.EventInfoFragment;
import com.lanvalio.event.PlacePickerActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PickerResultReceiver extends ResultReceiver {
    public static final int RESULT_OK_CODE = 0;
    public final Object target;
    public final int mode;

    public PickerResultReceiver(Object obj, int i) {
        // With a null handler, onReceiveResult runs on whichever thread calls send, so each branch
        // switches threads with runOnUiThread.
        super(null);
        this.mode = i;
        this.target = obj;
    }

    @Override // android.os.ResultReceiver
    public final void onReceiveResult(int i, Bundle bundle) {
        int i2 = this.mode;
        Object obj = this.target;
        switch (i2) {
            case 0:
                if (i == RESULT_OK_CODE) {
                    int i3 = bundle.getInt("com.lanvalio.USER_REF");
                    String string = bundle.getString("com.lanvalio.RESULT_DATA_KEY");
                    Activity activity = ((EventInfoFragment) obj).getActivity();
                    // A result is dropped if its reference differs from EventInfoFragment.counter,
                    // if it has no string, or if the fragment has lost its activity.
                    if (i3 != EventInfoFragment.counter || string == null || activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new com.google.android.exoplayer2.video.spherical.b_2(15, this, string));
                    return;
                }
                return;
            default:
                if (i == RESULT_OK_CODE) {
                    // This mode forwards the reference and the string without checking them; only
                    // a null bundle fails here.
                    Intrinsics.checkNotNull(bundle);
                    int i4 = bundle.getInt("com.lanvalio.USER_REF");
                    String string2 = bundle.getString("com.lanvalio.RESULT_DATA_KEY");
                    Activity activity2 = (PlacePickerActivity) obj;
                    activity2.runOnUiThread(new UiRunnable(activity2, i4, 4, string2));
                    return;
                }
                return;
        }
    }
}
