// Stand-in for Compose UI's ComposeUiNode companion under its minified name: b makes a node, e/f/i set its locals, measure policy and key hash.
package n1;

import kotlin.Unit;

public final class f_2 {
    public static final c1.c0_2 b = new c1.c0_2();
    public static final androidx.compose.material3.y1_2 e = new androidx.compose.material3.y1_2(0);
    public static final androidx.compose.material3.y1_2 f = new androidx.compose.material3.y1_2(1);
    public static final androidx.compose.material3.y1_2 i = new androidx.compose.material3.y1_2(2);
    public static final androidx.compose.material3.y1_2 modifier = new androidx.compose.material3.y1_2(3);

    private f_2() {
    }

    // a layout node as the composition emits it
    public static final class Node {
        public Object locals;
        public l1.k0_2 measurePolicy;
        public int compositeKeyHash;
        public s0.n_2 modifier = s0.j_2.b;
    }

    public static Unit set(int what, Node node, Object value) {
        switch (what) {
            case 0:
                node.locals = value;
                break;
            case 1:
                node.measurePolicy = (l1.k0_2) value;
                break;
            case 2:
                node.compositeKeyHash = (Integer) value;
                break;
            default:
                node.modifier = (s0.n_2) value;
                break;
        }
        return Unit.INSTANCE;
    }
}
