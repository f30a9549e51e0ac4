// Stand-in for Compose UI's SemanticsActions keys as the app.ui copies name them.
package semantic;

public final class SemanticsActions {
    public static final SemanticsKey scrollBy = new SemanticsKey("ScrollBy");

    private SemanticsActions() {
    }
}
