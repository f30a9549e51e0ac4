// Stand-in for Compose animation's TwoWayConverter (TwoWayConverterImpl) under its minified name: to and from an animation vector.
package q;

import kotlin.jvm.functions.Function1;

public class w1_2 {
    public final Function1 a;
    public final Function1 b;

    public w1_2(Function1 convertToVector, Function1 convertFromVector) {
        this.a = convertToVector;
        this.b = convertFromVector;
    }
}
