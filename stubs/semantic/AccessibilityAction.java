// Stand-in for Compose UI's AccessibilityAction as the app.ui copies name it: a label and the action it runs.
package semantic;

public final class AccessibilityAction {
    public final String label;
    public final Object action;

    public AccessibilityAction(String label, Object action) {
        this.label = label;
        this.action = action;
    }
}
