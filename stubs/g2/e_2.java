// Stand-in for Compose UI's Dp (a float in density-independent pixels) under its minified name.
package g2;

public final class e_2 implements Comparable<e_2> {
    public final float a;

    public e_2(float value) {
        this.a = value;
    }

    @Override
    public int compareTo(e_2 other) {
        return Float.compare(a, other.a);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e_2 && Float.compare(a, ((e_2) other).a) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(a);
    }

    @Override
    public String toString() {
        // Dp.Unspecified (NaN) prints as NaN.dp here, where Compose prints Dp.Unspecified.
        return a + ".dp";
    }
}
