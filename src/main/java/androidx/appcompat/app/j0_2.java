/*
 * Receives battery broadcasts and hands the charging status and fill fraction to the gauge view
 * through its static helpers. The kind is kept but onReceive does not branch on it.
 */
package androidx.appcompat.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.lanvalio.support.BatteryIndicatorView;

/**
 * Kind 4: the battery gauge's ACTION_BATTERY_CHANGED receiver; the charging status and the
 * level as a fraction of the scale go to the view.
 */
public final class j0_2 extends BroadcastReceiver {
    public final Object target;
    public final int kind;

    public j0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        BatteryIndicatorView view = (BatteryIndicatorView) this.target;
        // A missing status extra arrives as -1 and is passed on unchanged.
        BatteryIndicatorView.applyBatteryStatus(view, intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1));
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing level or scale leaves the fill as it is.
        if (level >= 0 && scale > 0) {
            // Float division gives the fraction: level 45 with scale 100 gives 0.45, where integer
            // division would give 0. The scale > 0 check also prevents division by zero.
            BatteryIndicatorView.applyFill(view, level / (float) scale);
        }
    }
}
