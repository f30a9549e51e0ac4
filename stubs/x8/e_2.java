// Stand-in for Kotlin's kotlin.coroutines.ContinuationInterceptor under its minified name.
package x8;

import kotlin.coroutines.ContinuationInterceptor;

public interface e_2 extends ContinuationInterceptor, f_2 {
}
