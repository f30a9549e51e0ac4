/*
 * Binds a ConnectionIndicator's own view tree, with the indicator as root, to typed fields. bind
 * finds the info panel, the kbps label and five stat views in a fixed order and stops at the first
 * one missing. The fields keep the stat views numbered 0 to 4, so code that walks the bars can
 * index them by those names.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanvalio.android.R;
import com.lanvalio.recorder.ConnectionIndicator;

import util.ViewFinder;

/**
 * View binding of ConnectionIndicator, whose root is the indicator itself: five bitrate bars,
 * oldest first, and the kbps label.
 */
public final class ReelPickClickListener implements ViewBinding {
    public final ConnectionIndicator rootView;

    public final View infoPanel;

    public final TextView kbpsLabel;

    public final View stat0;

    public final View stat1;

    public final View stat2;

    public final View stat3;

    public final View stat4;

    public ReelPickClickListener(ConnectionIndicator rootView, View infoPanel, TextView kbpsLabel,
            View stat0, View stat1, View stat2, View stat3, View stat4) {
        this.rootView = rootView;
        this.infoPanel = infoPanel;
        this.kbpsLabel = kbpsLabel;
        this.stat0 = stat0;
        this.stat1 = stat1;
        this.stat2 = stat2;
        this.stat3 = stat3;
        this.stat4 = stat4;
    }

    /**
     * Requires all seven children. id is set before each lookup, so the exception reports the
     * first absent view: infoPanel first, then kbpsLabel, then stat0 through stat4. Only kbpsLabel
     * is cast to a subclass, so only it can fail with ClassCastException among the children.
     */
    public static ReelPickClickListener bind(View rootView) {
        int id;
        missingId: {
            id = R.id.info_panel;
            View infoPanel = ViewFinder.findChildView(id, rootView);
            if (infoPanel == null) {
                break missingId;
            }

            id = R.id.kbps_label;
            TextView kbpsLabel = (TextView) ViewFinder.findChildView(id, rootView);
            if (kbpsLabel == null) {
                break missingId;
            }

            // The five stat lookups are identical except for the id. Adding or removing a bar
            // means changing the field, the constructor parameter, this block and the constructor
            // call together.
            id = R.id.stat0;
            View stat0 = ViewFinder.findChildView(id, rootView);
            if (stat0 == null) {
                break missingId;
            }

            id = R.id.stat1;
            View stat1 = ViewFinder.findChildView(id, rootView);
            if (stat1 == null) {
                break missingId;
            }

            id = R.id.stat2;
            View stat2 = ViewFinder.findChildView(id, rootView);
            if (stat2 == null) {
                break missingId;
            }

            id = R.id.stat3;
            View stat3 = ViewFinder.findChildView(id, rootView);
            if (stat3 == null) {
                break missingId;
            }

            id = R.id.stat4;
            View stat4 = ViewFinder.findChildView(id, rootView);
            if (stat4 == null) {
                break missingId;
            }

            // Casts the given root to ConnectionIndicator only after all children are found. A
            // root of another class throws ClassCastException at this point.
            return new ReelPickClickListener((ConnectionIndicator) rootView, infoPanel, kbpsLabel,
                    stat0, stat1, stat2, stat3, stat4);
        }
        // Turns the id left over from the failed lookup into its resource name, so the message
        // names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
