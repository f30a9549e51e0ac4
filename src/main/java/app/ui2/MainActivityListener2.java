/*
 * Reacts to load notifications for MainActivity in one of two modes. Mode 0 only marks the
 * activity active. Any other mode sets needsReload when the reported set is null or shares an
 * entry with MainActivity.eventFieldNames. Removal notices are ignored.
 */
package app.ui2;

import app.billing.Moment;
import app.social.Callback2;

import com.lanvalio.MainActivity;

import java.util.HashSet;
import java.util.Set;

public final class MainActivityListener2 implements Callback2 {
    public final MainActivity activity;
    public final int mode;

    public MainActivityListener2(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override // app.social.Callback2
    public final void onRemoved(Moment moment) {
    }

    @Override // app.social.Callback2
    public final void onLoaded(Moment moment, Set set) {
        switch (this.mode) {
            case 0:
                this.activity.isActive = true;
                return;
            default:
                MainActivity mainActivity = this.activity;
                if (set != null) {
                    // The set is copied before retainAll so the caller's set stays untouched; if
                    // eventFieldNames contains title, then {title, foo} leaves {title}, which
                    // triggers a reload.
                    HashSet hashSet = new HashSet(set);
                    hashSet.retainAll(MainActivity.eventFieldNames);
                    if (!hashSet.isEmpty()) {
                        mainActivity.needsReload = true;
                    }
                } else {
                    mainActivity.needsReload = true;
                }
                return;
        }
    }
}
