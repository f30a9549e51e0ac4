// Stand-in for Compose animation's AnimationVector4D under its minified name.
package q;

public final class r_2 {
    public float a;
    public float b;
    public float c;
    public float d;

    public r_2(float first, float second, float third, float fourth) {
        this.a = first;
        this.b = second;
        this.c = third;
        this.d = fourth;
    }
}
