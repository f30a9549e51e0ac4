/*
 * Two fixed span directions, Forward as ordinal 0 and Backward as 1.
 */
package app.dispatch2;

public final class SpanMode {
    public static final SpanMode Forward = new SpanMode(0);
    public static final SpanMode Backward = new SpanMode(1);
    public final int ordinal;

    public SpanMode(int val) {
        this.ordinal = val;
    }
}
