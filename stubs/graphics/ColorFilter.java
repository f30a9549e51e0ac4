// Stand-in for Compose UI's ColorFilter as the app.ui copies name it: hands on to a platform ColorFilter.
package graphics;

public class ColorFilter {
    public final android.graphics.ColorFilter nativeColorFilter;

    public ColorFilter(android.graphics.ColorFilter nativeColorFilter) {
        this.nativeColorFilter = nativeColorFilter;
    }
}
