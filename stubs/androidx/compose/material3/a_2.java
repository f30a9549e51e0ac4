// Stand-in for Material 3's icon defaults under their minified name: b is the icon size in dp.
package androidx.compose.material3;

public final class a_2 {
    public static final float b = 24f;

    private a_2() {
    }
}
