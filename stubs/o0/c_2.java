// Stand-in for Compose runtime's ComposableLambdaImpl under its minified name: a keyed composable lambda that runs its block.
package o0;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class c_2 implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object> {
    public final int key;
    /**
     * Stored but never read here; Compose's ComposableLambdaImpl, when tracked, records the
     * recompose scopes that call it so that a new block recomposes them.
     */
    public final boolean tracked;
    public final Object block;

    public c_2(int key, Object block, boolean tracked) {
        this.key = key;
        this.block = block;
        this.tracked = tracked;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        g0.o composerImpl = (g0.o) composer;
        composerImpl.T(key);
        Object result = ((Function2) block).invoke(composer, changed);
        composerImpl.t(false);
        return result;
    }

    // with one parameter before the composer
    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        g0.o composerImpl = (g0.o) composer;
        composerImpl.T(key);
        Object result = block instanceof Function3 ? ((Function3) block).invoke(p1, composer, changed) : callI(p1, composer, changed);
        composerImpl.t(false);
        return result;
    }

    // the three-argument lambdas of the tree (g9.c_2) name their call i
    private Object callI(Object p1, Object composer, Object changed) {
        try {
            return block.getClass().getMethod("i", Object.class, Object.class, Object.class).invoke(block, p1, composer, changed);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Object i(Object p1, Object composer, Object changed) {
        return invoke(p1, composer, changed);
    }
}
