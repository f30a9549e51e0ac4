// Stand-in for Compose UI's Measurable under its minified name: B(constraints) measures it.
package l1;

public interface j0_2 {
    v0_2 B(long constraints);
}
