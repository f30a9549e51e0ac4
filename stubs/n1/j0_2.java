// Stand-in for Compose UI's MeasurePassDelegate under its minified name: where it was last placed (B position, C zIndex, A layer block or null).
package n1;

import kotlin.jvm.functions.Function1;

public final class j0_2 {
    public Function1<Object, kotlin.Unit> A;
    public long B;
    public float C;
}
