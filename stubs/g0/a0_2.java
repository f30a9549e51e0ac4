// Stand-in for Compose runtime's CompositionScopedCoroutineScopeCanceller under its minified name: holds the scope rememberCoroutineScope gives.
package g0;

import kotlinx.coroutines.CoroutineScope;

public final class a0_2 {
    public final CoroutineScope a;

    public a0_2(CoroutineScope scope) {
        this.a = scope;
    }
}
