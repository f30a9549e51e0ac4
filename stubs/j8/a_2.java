// Stand-in for an unidentified outside library's per-locale value map (obfuscated j8.a_2), read through a property delegate.
package j8;

import java.util.HashMap;

import kotlin.reflect.KProperty;

public class a_2 extends HashMap<Object, Object> {
    // A delegate's read: the entry under the property's name.
    public Object f(Object thisRef, KProperty property) {
        return property == null ? null : get(property.getName());
    }
}
