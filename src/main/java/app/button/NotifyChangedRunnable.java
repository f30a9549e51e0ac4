/*
 * Runnable that calls notifyChanged on a ButtonManagementActivity's dataSetObservable, so that
 * notification can be queued to run later.
 */
package app.button;

import com.lanvalio.button.ButtonManagementActivity;

public final class NotifyChangedRunnable implements Runnable {
    /**
     * Read by the switch in run, but every branch makes the same call, so any value, in range or
     * not, has the same effect.
     */
    public final int action;
    public final ButtonManagementActivity activity;

    public NotifyChangedRunnable(ButtonManagementActivity buttonManagementActivity, int i) {
        action = i;
        activity = buttonManagementActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = action;
		ButtonManagementActivity activity = this.activity;
        switch (i) {
        	case 0:
        		activity.dataSetObservable.notifyChanged();
        		return;
        	case 1:
        		activity.dataSetObservable.notifyChanged();
        		return;
        	case 2:
        		activity.dataSetObservable.notifyChanged();
        		return;
        	case 3:
        		activity.dataSetObservable.notifyChanged();
        		return;
        	case 4:
        		activity.dataSetObservable.notifyChanged();
        		return;
        	default:
        		activity.dataSetObservable.notifyChanged();
        		return;
        }
    }
}
