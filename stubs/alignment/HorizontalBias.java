// Stand-in for Compose UI's BiasAlignment.Horizontal under its renamed name: -1 is the start, 0 the centre, 1 the end.
package alignment;

public final class HorizontalBias implements s0.d_2 {
    public final float bias;

    public HorizontalBias(float bias) {
        this.bias = bias;
    }

    @Override
    public int a(int size, int space, g2.l_2 direction) {
        float center = (space - size) / 2f;
        float resolved = direction == g2.l_2.b ? -bias : bias;
        return Math.round(center * (1 + resolved));
    }
}
