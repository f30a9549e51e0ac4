// Stand-in for Compose UI's BiasAlignment.Vertical under its renamed name: -1 is the top, 0 the centre, 1 the bottom.
package alignment;

public final class VerticalBias implements s0.e_2 {
    public final float bias;

    public VerticalBias(float bias) {
        this.bias = bias;
    }

    @Override
    public int a(int size, int space) {
        float center = (space - size) / 2f;
        return Math.round(center * (1 + bias));
    }
}
