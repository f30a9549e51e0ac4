// Stand-in for Compose UI's Alignment under its minified name: a(size, space, direction) gives the packed offset.
package s0;

public interface f_2 {
    long a(long size, long space, g2.l_2 direction);

    // BiasAlignment: -1 is the start or top, 0 the centre, 1 the end or bottom
    final class Bias implements f_2 {
        public final float horizontal;
        public final float vertical;

        public Bias(float horizontal, float vertical) {
            this.horizontal = horizontal;
            this.vertical = vertical;
        }

        @Override
        public long a(long size, long space, g2.l_2 direction) {
            float centerX = ((int) (space >> 32) - (int) (size >> 32)) / 2f;
            float centerY = ((int) space - (int) size) / 2f;
            float bias = direction == g2.l_2.b ? -horizontal : horizontal;
            int x = Math.round(centerX * (1 + bias));
            int y = Math.round(centerY * (1 + vertical));
            return ((long) x << 32) | (y & 0xFFFFFFFFL);
        }
    }
}
