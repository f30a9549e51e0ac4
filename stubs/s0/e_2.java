// Stand-in for Compose UI's Alignment.Vertical under its minified name.
package s0;

public interface e_2 {
    int a(int size, int space);
}
