/*
 * Maps rotation indices 0 to 3 to 0, 90, 180 and 270 degrees.
 */
package app.media2;

import android.util.SparseIntArray;

public final class OrientationMap extends SparseIntArray {
    public OrientationMap() {
        super(4);
        append(0, 0);
        append(1, 90);
        append(2, 180);
        append(3, 270);
    }
}
