// Stands in for an outside library's settings holder (library not identified): the transforms the app registers at start.
package compose;

import java.util.Set;

public final class ComposeUtils {
    public static Set transforms;

    private ComposeUtils() {
    }
}
