// Stand-in for Compose UI's SemanticsPropertyReceiver as the app.ui copies name it: takes a value for a semantics key.
package semantic;

public interface SemanticsReceiver {
    void set(SemanticsKey key, Object value);
}
