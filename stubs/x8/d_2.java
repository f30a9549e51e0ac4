// Stand-in for Kotlin's kotlin.coroutines.CombinedContext (an element over the rest of a context) under its minified name; hands on to the real plus.
package x8;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class d_2 implements CoroutineContext {
    private final CoroutineContext combined;

    public d_2(CoroutineContext element, CoroutineContext left) {
        this.combined = left.plus(element);
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return combined.get(key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return combined.fold(initial, operation);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return combined.plus(context);
    }

    // plus
    public d_2 N(CoroutineContext context) {
        return new d_2(context, this);
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return combined.minusKey(key);
    }
}
