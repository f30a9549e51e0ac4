// Stand-in for Material 3's ColorScheme under its minified name: m() is the content colour, a packed Compose Color.
package androidx.compose.material3;

public final class v_2 {
    public final long onSurface;

    public v_2(long onSurface) {
        this.onSurface = onSurface;
    }

    public final long m() {
        return onSurface;
    }
}
