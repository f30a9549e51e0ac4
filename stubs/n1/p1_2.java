// Stand-in for Compose UI's SemanticsModifierNode under its minified name: s shouldMergeDescendantSemantics, g0 shouldClearDescendantSemantics, f0 applySemantics.
package n1;

public interface p1_2 {
    boolean s();

    boolean g0();

    void f0(r1.j_2 config);
}
