// Stand-in for Kotlin's kotlin.coroutines.CoroutineContext.Element under its minified name.
package x8;

import kotlin.coroutines.CoroutineContext;

public interface f_2 extends CoroutineContext.Element {
}
