// Stand-in for Kotlin's kotlin.coroutines.jvm.internal.SuspendLambda under its minified name. It extends the stdlib's
// ContinuationImpl (SuspendLambda less its generic Function type, which the tree's raw Function2 subclasses cannot share);
// the stdlib runs the continuation.
package z8;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class g_2 extends ContinuationImpl {
    public final int arity;

    public g_2(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
