/*
 * Relays moment events to either a circle edit activity (kind 0) or a circle page fragment (any
 * other kind). The target is cast according to kind, so the two must match. For the activity, a
 * load rebuilds the rows, an update closes it with result 0, and a removal reloads the circle. For
 * the page, a load refreshes the header, and both waiting and removal reload the circle.
 */
package app.circles;

import android.app.Activity;

import app.billing.Moment;
import app.billing.MomentListener;

import com.lanvalio.circles.CircleEditActivity;

import java.util.Set;

public final class ForwardingListener implements MomentListener {
    public final int kind;
    public final Object target;

    public ForwardingListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLoaded(Moment moment) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                ((CircleEditActivity) target).updateRows();
                return;
            default:
                ((CirclePageFragment) target).updateHeader();
                return;
        }
    }

    @Override
    public final void onUpdated(Moment moment) {
        switch (this.kind) {
            case 0:
                Activity activity = (CircleEditActivity) this.target;
                // Result code 0 is Activity.RESULT_CANCELED.
                activity.setResult(0);
                activity.finish();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onWaiting(Moment moment, Set set) {
        switch (this.kind) {
            case 0:
                return;
            default:
                CirclePageFragment circleShelfView = (CirclePageFragment) this.target;
                int zero = CirclePageFragment.ZERO;
                circleShelfView.loadCircle();
                return;
        }
    }

    @Override
    public final void onRemoved(Moment moment) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                ((CircleEditActivity) target).loadCircle();
                return;
            default:
                CirclePageFragment circleShelfView = (CirclePageFragment) target;
                int zero = CirclePageFragment.ZERO;
                circleShelfView.loadCircle();
                return;
        }
    }
}
