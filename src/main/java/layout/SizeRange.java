/*
 * Holds min and max values, each made by q9.x_2.R from Integer.MAX_VALUE.
 */
package layout;

public final class SizeRange {
    public final g0.f1_2 minValue = q9.x_2.R(Integer.MAX_VALUE);
    public final g0.f1_2 maxValue = q9.x_2.R(Integer.MAX_VALUE);
}
