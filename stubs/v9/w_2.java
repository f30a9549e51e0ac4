// Stand-in for kotlinx.coroutines' ThreadState (the fold state of thread-context elements) under its minified name: the context and the values saved for its elements.
package v9;

import kotlin.coroutines.CoroutineContext;

public final class w_2 {
    public final CoroutineContext context;
    public final Object[] values;
    public int index;

    public w_2(CoroutineContext context, int count) {
        this.context = context;
        this.values = new Object[count];
    }

    /**
     * Keeps no element, unlike kotlinx's append(element, value).
     */
    public void append(Object value) {
        values[index++] = value;
    }
}
