// Stand-in for Compose UI's Density as the app.ui copies name it: pixels per dp and the font scale; dp sizes round to whole pixels.
package metrics;

public interface Density {
    float getDensity();

    float getFontScale();

    default int roundToPx(float dp) {
        return Math.round(dp * getDensity());
    }
}
