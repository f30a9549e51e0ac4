// Stand-in for a minified Compose setter lambda (node, value) -> Unit: which field of the node it sets is picked by kind.
package androidx.compose.material3;

import kotlin.jvm.functions.Function2;

public final class y1_2 implements Function2<Object, Object, Object> {
    public final int kind;

    public y1_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object node, Object value) {
        return n1.f_2.set(kind, (n1.f_2.Node) node, value);
    }
}
