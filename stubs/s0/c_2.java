// Stand-in for Compose UI's Alignment under its minified name: a(size, space, layoutDirection) is the packed offset that places a packed size in a space.
package s0;

public interface c_2 {
    long a(long size, long space, g2.l_2 layoutDirection);
}
