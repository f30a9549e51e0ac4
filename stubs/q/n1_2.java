// Stand-in for Compose animation's Transition.Segment under its minified name.
package q;

public interface n1_2 {
}
