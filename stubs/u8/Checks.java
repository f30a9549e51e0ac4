// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics under the name Checks the code also uses; the helpers are those of u8.l_2.
package u8;

public final class Checks extends l_2 {
    private Checks() {
    }

    // A composable without parameters merged here (the comments' preview, ComposableWrapper kind 1):
    // unchanged arguments skip it; the Compose stand-ins draw nothing.
    public static void Preview(androidx.compose.runtime.Composer composer, int changed) {
        e3.v_2.g(composer, changed);
    }
}
