// Stand-in for Compose UI's Modifier.Element under its minified name.
package s0;

public interface l_2 extends n_2 {
}
