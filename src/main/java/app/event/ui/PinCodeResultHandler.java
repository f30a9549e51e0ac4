/*
 * Callback for an entered access code. A code that matches the expected value closes the pin
 * dialog and loads the live stream configuration; any other code resets the dialog for another
 * try.
 */
package app.event.ui;

import com.lanvalio.event.EventActivity;

import kotlin.jvm.functions.Function1;

public final class PinCodeResultHandler implements Function1 {
    public final EventActivity activity;
    public final PinCodeDialog dialog;
    public final long expectedValue;

    public PinCodeResultHandler(EventActivity eventActivity, long j, PinCodeDialog pinCodeDialog) {
        this.activity = eventActivity;
        this.expectedValue = j;
        this.dialog = pinCodeDialog;
    }

    @Override
    public final Object invoke(Object obj) {
        Integer num = (Integer) obj;
        // The Integer is widened to long for this comparison, so an entry of 1234 matches an
        // expected value of 1234.
        if (num.intValue() == this.expectedValue) {
            this.dialog.dismiss();
            this.activity.loadLiveStreamConfig();
        } else {
            this.dialog.resetInput();
        }
        return null;
    }
}
