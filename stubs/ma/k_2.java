// Stand-in for a minified class that R8 merged from singleton objects: coroutine context keys (each naming the real key), Compose alignments, and plain lock objects.
package ma;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.Job;

public final class k_2 implements CoroutineContext.Key {
    public static final k_2 A = new k_2(ContinuationInterceptor.Key);
    public static final k_2 b = new k_2(CoroutineExceptionHandler.Key);
    public static final k_2 c = new k_2(Job.Key);
    // Alignment.TopStart and Alignment.Center
    public static final s0.f_2 g = new s0.f_2.Bias(-1f, -1f);
    public static final s0.f_2 j = new s0.f_2.Bias(0f, 0f);

    public final CoroutineContext.Key real;

    // a lock object
    public k_2() {
        this(null);
    }

    public k_2(CoroutineContext.Key real) {
        this.real = real;
    }
}
