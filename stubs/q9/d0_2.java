// Stand-in for kotlinx.coroutines' Dispatchers under its minified name; a is the main (UI) dispatcher the player monitors run on.
package q9;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class d0_2 {
    public static final CoroutineDispatcher a = Dispatchers.getMain();

    private d0_2() {
    }
}
