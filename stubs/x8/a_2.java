// Stand-in for Kotlin's kotlin.coroutines.AbstractCoroutineContextElement under its minified name; N is plus.
package x8;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public abstract class a_2 extends AbstractCoroutineContextElement {
    public a_2(CoroutineContext.Key key) {
        super(key instanceof ma.k_2 ? ((ma.k_2) key).real : key);
    }

    // plus
    public final d_2 N(CoroutineContext context) {
        return new d_2(context, this);
    }
}
