// Stand-in for an unidentified outside library's holder of delegated properties (obfuscated m8.c_2); the library's properties are not in the tree.
package m8;

import kotlin.reflect.KProperty;

public final class c_2 {
    public static final KProperty[] e = new KProperty[4];

    private c_2() {
    }
}
