// Stand-in for Compose UI's SemanticsPropertyKey as the app.ui copies name it: a named key whose setValue stores a value on a receiver.
package semantic;

public final class SemanticsKey {
    public final String name;

    public SemanticsKey(String name) {
        this.name = name;
    }

    public void setValue(SemanticsReceiver receiver, Object value) {
        receiver.set(this, value);
    }

    @Override
    public String toString() {
        return "SemanticsKey: " + name;
    }
}
