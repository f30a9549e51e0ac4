// Stand-in for helpers R8 merged under one name: Kotlin's Result.throwOnFailure and Compose's painterResource (the drawable it would paint, as e3.v_2.i0).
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
}
