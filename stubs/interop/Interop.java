// Stand-in for helpers R8 merged under one name: Kotlin's Result.throwOnFailure, Compose's painterResource (the drawable it would paint, as e3.v_2.i0) and a composable without parameters.
package interop;

import kotlin.ResultKt;

public final class Interop {
    private Interop() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object painterResource(int id, Object composer) {
        return e3.v_2.i0(id, composer);
    }

    // A composable without parameters merged here (the comments' default content, ComposableWrapper's
    // default kind): unchanged arguments skip it; the Compose stand-ins draw nothing.
    public static void DefaultContent(androidx.compose.runtime.Composer composer, int changed) {
        e3.v_2.g(composer, changed);
    }
}
