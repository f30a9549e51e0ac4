// Stand-in for Kotlin's kotlin.jvm.internal.Intrinsics under the name RuntimeChecks the code also uses; the helpers are those of u8.l_2.
package u8;

public final class RuntimeChecks extends l_2 {
    private RuntimeChecks() {
    }
}
