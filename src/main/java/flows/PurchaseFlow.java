/*
 * A holder that keeps together the activity, the purchase sheet, the dialog showing it, the event
 * and the caller's callback for one purchase. It only stores them, and whatever finishes the
 * purchase reads them from here.
 */
package flows;

import androidx.appcompat.app.AlertDialog;

import app.billing.PlayableEvent;
import app.core.BaseActivity;
import app.core.LocationCallback;
import app.core.PurchaseDialog;

/**
 * One purchase sheet on screen: the sheet, the dialog showing it, the event being bought and the
 * caller's callback. A successful purchase dismisses the dialog and refetches the event's access
 * before the callback hears of it.
 */
public final class PurchaseFlow {
    public final BaseActivity activity;
    public final PurchaseDialog purchaseDialog;
    public final AlertDialog alertDialog;
    public final PlayableEvent event;
    public final LocationCallback callback;

    /**
     * All five are stored as given; none is checked for null.
     */
    public PurchaseFlow(BaseActivity activity, PurchaseDialog purchaseDialog, AlertDialog alertDialog, PlayableEvent event, LocationCallback callback) {
        this.activity = activity;
        this.purchaseDialog = purchaseDialog;
        this.alertDialog = alertDialog;
        this.event = event;
        this.callback = callback;
    }
}
