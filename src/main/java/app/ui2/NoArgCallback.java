/*
 * Dismisses the PinCodeDialog it was built with each time it is invoked, then returns null as the
 * Function0 result.
 */
package app.ui2;

import com.lanvalio.MainActivity;
import com.lanvalio.event.EventActivity;

import app.event.ui.PinCodeDialog;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public final class NoArgCallback implements Function0 {
    public final /* synthetic */ PinCodeDialog f$0;
    /**
     * Mode code chosen at construction; code 0, code 1 and any other value all end in the same
     * dismiss call.
     */
    public final /* synthetic */ int f$1;

    public /* synthetic */ NoArgCallback(PinCodeDialog pinCodeDialog, int i) {
        this.f$1 = i;
        this.f$0 = pinCodeDialog;
    }

    @Override
    public final Object invoke() {
        int i = this.f$1;
        PinCodeDialog pinCodeDialog = this.f$0;
        // No branch keeps state between calls, so invoking the callback twice calls dismiss twice.
        switch (i) {
            case 0: {
                HashSet set = MainActivity.KEY_LISTENER_SET;
                pinCodeDialog.dismiss();
                return null;
            }
            case 1:
                pinCodeDialog.dismiss();
                return null;
            default: {
                int i2 = EventActivity.DEFAULT_VALUE2;
                pinCodeDialog.dismiss();
                return null;
            }
        }
    }
}
