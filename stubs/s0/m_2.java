// Stand-in for Compose UI's Modifier.Node under its minified name: c its kind flags, d the kinds of it and the nodes after it, e the next node in the chain, o its first delegate child, f the next sibling; o0 is onDetach.
package s0;

public abstract class m_2 implements n_2 {
    public int c;
    // aggregateChildKindSet: the kinds of this node and the ones after it
    public int d;
    public m_2 e;
    public m_2 o;
    public m_2 f;
    public boolean attached;

    // onDetach: the node leaves the chain
    public void o0() {
        // Compose's default onDetach is empty; this one clears attached.
        attached = false;
    }
}
