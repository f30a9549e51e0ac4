package app.core2;

import kotlin.coroutines.CoroutineContext;

import q9.t_2;

import x8.a_2;

// Drops exceptions thrown by coroutines of the loader scope.
public final class IgnoringExceptionHandler extends a_2 implements t_2 {
    public IgnoringExceptionHandler() {
        super(ma.k_2.b);
    }

    /**
     * The body is empty, so a coroutine failure in the loader scope is neither logged nor
     * rethrown.
     */
    @Override
    public final void J(CoroutineContext coroutineContext, Throwable th) {
    }
}
