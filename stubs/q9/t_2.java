// Stand-in for kotlinx.coroutines' CoroutineExceptionHandler under its minified name; J is handleException.
package q9;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public interface t_2 extends CoroutineExceptionHandler {
    void J(CoroutineContext context, Throwable exception);

    @Override
    default void handleException(CoroutineContext context, Throwable exception) {
        J(context, exception);
    }
}
