// Stand-in for Kotlin's SuspendLambda under its spelled-out name, as the code also uses it (z8.g_2 by name).
package z8;

import kotlin.coroutines.Continuation;

public abstract class SuspendLambda extends g_2 {
    public SuspendLambda(int arity, Continuation completion) {
        super(arity, completion);
    }
}
