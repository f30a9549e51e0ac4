/*
 * Forwards a code entered in a PIN dialog to the main activity, together with the dialog and name
 * given at construction.
 */
package app.ui2;

import com.lanvalio.MainActivity;

import app.event.ui.PinCodeDialog;
import kotlin.jvm.functions.Function1;

/**
 * Passes the entered code to {@link MainActivity}.
 */
public final class MainActivityCallback implements Function1 {

    public final MainActivity activity;
    public final PinCodeDialog source;
    public final String name;

    public MainActivityCallback(MainActivity activity, PinCodeDialog source, String name) {
        this.activity = activity;
        this.source = source;
        this.name = name;
    }

    @Override
    public final Object invoke(Object value) {
        // The value must be a non-null Integer; it is widened to a Long for submitPinCode.
        Integer number = (Integer) value;
        activity.submitPinCode(source, name, Long.valueOf(number.intValue()));
        return null;
    }
}
