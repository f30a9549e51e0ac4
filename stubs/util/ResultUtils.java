// Stand-in for Kotlin's ResultKt.throwOnFailure as the layout copies name it: rethrows the failure a resumed coroutine was handed.
package util;

import kotlin.Result;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            Throwable exception = ((Result.Failure) result).exception;
            if (exception instanceof RuntimeException) {
                throw (RuntimeException) exception;
            }
            if (exception instanceof Error) {
                throw (Error) exception;
            }
            // Checked exceptions get wrapped; Kotlin's throwOnFailure rethrows them unwrapped.
            throw new RuntimeException(exception);
        }
    }
}
