// Stand-in for Compose animation's AnimationScope under its minified name.
package q;

public interface l_2 {
}
