// Stand-in for Kotlin's kotlin.coroutines.AbstractCoroutineContextElement under its minified name; N is plus.
package x8;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public abstract class a_2 extends AbstractCoroutineContextElement implements f_2 {
    public a_2(CoroutineContext.Key key) {
        super(key instanceof ma.k_2 ? ((ma.k_2) key).real : key);
    }

    public final CoroutineContext N(CoroutineContext context) {
        return plus(context);
    }
}
