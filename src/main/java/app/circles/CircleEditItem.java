/*
 * Holds a label, through NamedBase, together with the circle edit activity and a mode number, none
 * of which this class reads itself.
 */
package app.circles;

import com.lanvalio.circles.CircleEditActivity;

public final class CircleEditItem extends NamedBase {
    public final int mode;
    public final CircleEditActivity activity;

    public CircleEditItem(CircleEditActivity activity, String label, int mode) {
        super(label);
        this.mode = mode;
        this.activity = activity;
    }
}
