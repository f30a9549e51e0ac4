// Stand-in for Compose UI's NodeChain: d the head node, e the tail node (whose d holds the kinds of the whole chain).
package n1;

public final class NodeChain {
    public s0.m_2 d;
    public s0.m_2 e;
}
