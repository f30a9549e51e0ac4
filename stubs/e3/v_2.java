// Stand-in for a minified class that R8 merged from Compose runtime and resource helpers (painterResource, effects, rememberCoroutineScope) and Kotlin's throwOnFailure.
package e3;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class v_2 {
    private v_2() {
    }

    // painterResource(id): the drawable it would paint
    public static Object i0(int id, Object composer) {
        // Gives the platform Drawable for the id, where Compose's painterResource gives a Painter.
        return ((g0.o) composer).context.getDrawable(id);
    }

    // the scope rememberCoroutineScope gives: the main thread's
    public static v9.d_2 H(Object composer) {
        // A new scope on the main dispatcher at every call, never cancelled, while Compose keeps
        // one scope per call site and cancels it when that call leaves the composition.
        return new v9.d_2(Dispatchers.getMain());
    }

    // A composable without parameters merged here (the quick score card's default content slot
    // calls it): unchanged arguments skip it; the Compose stand-ins draw nothing.
    public static void g(g0.i_2 composer, int changed) {
        g0.o composerImpl = (g0.o) composer;
        if (changed == 0 && composerImpl.B()) {
            composerImpl.O();
        }
    }

    public static void t0(Object result) {
        ResultKt.throwOnFailure(result);
    }

    // DisposableEffect(key, effect): runs the effect once; the result is kept to dispose of with the composer
    public static void a(Object key, Function1 effect, Object composer) {
        ((g0.o) composer).e0(effect.invoke(new Object()));
    }

    // LaunchedEffect(key, block): launches the block on the main thread
    public static void c(Object key, Function2 block, Object composer) {
        // Launches at once and is never cancelled, while Compose's LaunchedEffect starts the block
        // after the composition is applied and cancels it when the key changes or the effect
        // leaves.
        BuildersKt.launch(H(composer), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    // tween(durationMillis): the spec is its duration
    public static Object v0(int durationMillis) {
        // A boxed Integer, where Compose's tween gives a TweenSpec.
        return durationMillis;
    }

    // spring(dampingRatio, stiffness, visibilityThreshold) with the defaults the mask leaves out
    public static Spring r0(float dampingRatio, Object visibilityThreshold, int defaultsMask) {
        return new Spring((defaultsMask & 1) != 0 ? 1f : dampingRatio, 1500f, (defaultsMask & 4) != 0 ? null : visibilityThreshold);
    }

    // a spring animation spec
    public static final class Spring {
        public final float dampingRatio;
        public final float stiffness;
        public final Object visibilityThreshold;

        public Spring(float dampingRatio, float stiffness, Object visibilityThreshold) {
            this.dampingRatio = dampingRatio;
            this.stiffness = stiffness;
            this.visibilityThreshold = visibilityThreshold;
        }
    }

    // positionChange(change): how far the pointer moved, a packed x0.c_2 offset; a consumed change moved nowhere unless ignoreConsumed
    public static long k0(i1.PointerInputChange change, boolean ignoreConsumed) {
        if (change.consumed && !ignoreConsumed) {
            return x0.c_2.b;
        }
        float dx = x0.c_2.c(change.position) - x0.c_2.c(change.previousPosition);
        float dy = x0.c_2.d(change.position) - x0.c_2.d(change.previousPosition);
        return ((long) Float.floatToRawIntBits(dx) << 32) | (Float.floatToRawIntBits(dy) & 0xFFFFFFFFL);
    }

    // Rect(offset, size) from a packed x0.c_2 offset and a packed size
    public static x0.d_2 f(long offset, long size) {
        float left = x0.c_2.c(offset);
        float top = x0.c_2.d(offset);
        return new x0.d_2(left, top, left + Float.intBitsToFloat((int) (size >> 32)), top + Float.intBitsToFloat((int) size));
    }
}
