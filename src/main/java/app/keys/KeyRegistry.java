/*
 * Keeps one shared list of allowed key strings, filled once by a static initializer when the class
 * loads; its update override does nothing.
 */
package app.keys;

import java.util.ArrayList;

public final class KeyRegistry extends CellAnimationListener {
    public static final ArrayList allowedKeys = new ArrayList<>();

    static {
        com.google.android.datatransport.runtime.a_2.B(allowedKeys, "ualeg", "ualnm", "ualve", "udvcg");
        com.google.android.datatransport.runtime.a_2.B(allowedKeys, "udvmn", "udvmo", "uosar", "uosfm");
        allowedKeys.add("uosve");
        allowedKeys.add("ucxty");
        allowedKeys.add("uti");
    }

    @Override
    public final void update() {}
}
