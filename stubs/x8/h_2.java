// Stand-in for Kotlin's kotlin.coroutines.EmptyCoroutineContext under its minified name; hands on to the real one.
package x8;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * hashCode stays the identity hash; the stdlib's EmptyCoroutineContext returns 0.
 */
public final class h_2 implements CoroutineContext {
    public static final h_2 a = new h_2();

    private h_2() {
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return null;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return initial;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return context == a ? this : context;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return this;
    }

    public CoroutineContext N(CoroutineContext context) {
        return plus(context);
    }

    @Override
    public String toString() {
        return EmptyCoroutineContext.INSTANCE.toString();
    }
}
