// Stand-in for Compose UI's SemanticsProperties keys as the app.ui copies name them.
package semantic;

public final class SemanticsKeys {
    public static final SemanticsKey contentDescription = new SemanticsKey("ContentDescription");
    public static final SemanticsKey role = new SemanticsKey("Role");
    public static final SemanticsKey container = new SemanticsKey("IsContainer");
    public static final SemanticsKey horizontalScrollRange = new SemanticsKey("HorizontalScrollAxisRange");
    public static final SemanticsKey verticalScrollRange = new SemanticsKey("VerticalScrollAxisRange");

    private SemanticsKeys() {
    }
}
