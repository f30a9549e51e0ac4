// Stand-in for Kotlin's kotlin.coroutines.jvm.internal.SuspendLambda under its minified name; the real one does the work.
package z8;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class g_2 extends SuspendLambda {
    public g_2(int arity, Continuation completion) {
        super(arity, completion);
    }
}
