// Stand-in for Kotlin's kotlin.Pair under its minified name; toPair() gives the real one.
package u8;

import java.io.Serializable;

import kotlin.Pair;

public class g_2 implements Serializable {
    public final Object a;
    public final Object b;

    public g_2(Object first, Object second) {
        this.a = first;
        this.b = second;
    }

    public final Pair toPair() {
        return new Pair(a, b);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof g_2 && l_2.m(a, ((g_2) other).a) && l_2.m(b, ((g_2) other).b);
    }

    @Override
    public int hashCode() {
        return toPair().hashCode();
    }

    @Override
    public String toString() {
        return toPair().toString();
    }
}
