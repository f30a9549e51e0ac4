/*
 * Checks a PIN typed into PinCodeDialog against the expected code. A match dismisses the dialog
 * and shows the score fragment for the stored event; anything else clears the input for another
 * try.
 */
package app.core;

import app.billing.PlayableEvent;
import app.event.ui.PinCodeDialog;

import kotlin.jvm.functions.Function1;

public final class PinCodeCallback implements Function1 {
    public final ScoreActivity activity;
    public final long pinCode;
    public final PinCodeDialog dialog;
    public final PlayableEvent session;

    public PinCodeCallback(ScoreActivity activity, long pinCode, PinCodeDialog dialog, PlayableEvent session) {
        this.activity = activity;
        this.pinCode = pinCode;
        this.dialog = dialog;
        this.session = session;
    }

    @Override
    public final Object invoke(Object object) {
        int n = (Integer) object;
        ScoreActivity activity = this.activity;
        long val = this.pinCode;
        PinCodeDialog pinCodeDialog = this.dialog;

        // The int is widened to long before comparing, so 1234 matches a stored 1234L.
        long l = n;
        if (l == val) {
            pinCodeDialog.dismiss();
            activity.showScoreFragment(session);
        } else {
            pinCodeDialog.resetInput();
        }
        return null;
    }
}
