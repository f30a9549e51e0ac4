// Stand-in for Material 3's LocalColorScheme under its minified name; its default is the light scheme's dark content colour.
package androidx.compose.material3;

import kotlin.jvm.functions.Function0;

public final class x_2 {
    public static final Function0<v_2> a = () -> new v_2(0xFF1C1B1FL << 32);

    private x_2() {
    }
}
