// Stand-in for Compose UI's SemanticsConfiguration under its minified name: the semantics properties, b isClearingSemantics, c isMergingSemanticsOfDescendants.
package r1;

import java.util.LinkedHashMap;
import java.util.Map;

public final class j_2 {
    public final Map<Object, Object> props = new LinkedHashMap<>();
    public boolean b;
    public boolean c;
}
