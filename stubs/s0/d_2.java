// Stand-in for Compose UI's Alignment.Horizontal under its minified name.
package s0;

public interface d_2 {
    int a(int size, int space, g2.l_2 direction);
}
