// Stand-in for Kotlin's kotlin.jvm.internal.ReflectionFactory under its minified name.
package h9;

import kotlin.jvm.internal.ReflectionFactory;

public class u_2 extends ReflectionFactory {
}
