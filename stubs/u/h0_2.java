// Stand-in for Compose foundation's PaddingValues under its minified name: padding in dp on each side.
package u;

public final class h0_2 {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public h0_2(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof h0_2)) {
            return false;
        }
        h0_2 o = (h0_2) other;
        return start == o.start && top == o.top && end == o.end && bottom == o.bottom;
    }

    @Override
    public int hashCode() {
        return ((Float.hashCode(start) * 31 + Float.hashCode(top)) * 31 + Float.hashCode(end)) * 31 + Float.hashCode(bottom);
    }

    @Override
    public String toString() {
        return "PaddingValues(start=" + start + ".dp, top=" + top + ".dp, end=" + end + ".dp, bottom=" + bottom + ".dp)";
    }
}
