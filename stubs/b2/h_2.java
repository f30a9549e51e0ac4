// Stand-in for Compose UI text's font cache dispatcher under its minified name: a is the main dispatcher.
package b2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class h_2 {
    public static final CoroutineDispatcher a = Dispatchers.getMain();

    private h_2() {
    }
}
