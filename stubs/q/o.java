// Stand-in for Compose animation's AnimationVector1D under its minified name.
package q;

public final class o {
    public float a;

    public o(float value) {
        this.a = value;
    }
}
