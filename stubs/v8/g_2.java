// Stand-in for Kotlin's kotlin.collections.AbstractMap under its minified name.
package v8;

import java.util.AbstractMap;

public abstract class g_2<K, V> extends AbstractMap<K, V> {
}
