// Stand-in for Compose runtime's PersistentCompositionLocalMap under its minified name: the values provided to composition locals.
package g0;

import java.util.HashMap;

public final class n1_2 extends HashMap<Object, Object> {
}
