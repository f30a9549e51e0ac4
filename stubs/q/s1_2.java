// Stand-in for Compose animation's Transition under its minified name: d() is its current state.
package q;

public interface s1_2 {
    Object d();
}
