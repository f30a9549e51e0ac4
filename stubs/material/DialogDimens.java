// Stand-in for Compose Material's alert dialog baseline distances (sp) as the app.ui copies name them.
package material;

public final class DialogDimens {
    public static final float titleBaselineFromTop = 40.0f;
    public static final float textBaselineFromTitle = 36.0f;
    public static final float textBaselineFromTop = 38.0f;

    private DialogDimens() {
    }
}
