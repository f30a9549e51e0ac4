// Stand-in for Compose runtime's ComposableLambda under its plain name: the keyed composable lambda of o0.c_2.
package lambdas;

public final class ComposableLambda extends o0.c_2 {
    public ComposableLambda(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}
