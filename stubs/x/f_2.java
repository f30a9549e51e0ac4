// Stand-in for Compose UI's LayoutCoordinates under its minified name: t0 the attached coordinates (null when detached), e the packed g2.k_2 size.
package x;

public interface f_2 {
    f_2 t0();

    long e();
}
