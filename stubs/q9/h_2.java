// Stand-in for kotlinx.coroutines' CancellableContinuation under its minified name.
package q9;

import kotlin.coroutines.Continuation;

public interface h_2<T> extends Continuation<T> {
}
