// Stand-in for Compose animation's AnimationVector2D under its minified name.
package q;

public final class p_2 {
    public float a;
    public float b;

    public p_2(float first, float second) {
        this.a = first;
        this.b = second;
    }
}
