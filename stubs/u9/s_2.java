// Stand-in for kotlinx.coroutines' SafeCollector under its minified name: b is the collecting context, K(key) its element.
package u9;

import kotlin.coroutines.CoroutineContext;

public final class s_2 {
    public final Context b;

    public s_2(CoroutineContext collectContext) {
        this.b = new Context(collectContext);
    }

    public static final class Context {
        private final CoroutineContext context;

        public Context(CoroutineContext context) {
            this.context = context;
        }

        // get(key)
        public CoroutineContext.Element K(CoroutineContext.Key<?> key) {
            return context.get((CoroutineContext.Key) key);
        }
    }
}
