// Stand-in for Compose Material's snackbar heights (dp) as the app.ui copies name them.
package material;

public final class SnackbarDimens {
    public static final float singleLineHeight = 48.0f;
    public static final float twoLineHeight = 68.0f;

    private SnackbarDimens() {
    }
}
