// Stand-in for Kotlin's Intrinsics and the merged stdlib helpers under the name KotlinHelpers the code also uses; the helpers are those of u8.l_2.
package u8;

public final class KotlinHelpers extends l_2 {
    private KotlinHelpers() {
    }
}
