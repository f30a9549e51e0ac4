// Stand-in for Compose UI's node constructor (LayoutNode's factory) under its minified name.
package c1;

import kotlin.jvm.functions.Function0;

public final class c0_2 implements Function0<n1.f_2.Node> {
    @Override
    public n1.f_2.Node invoke() {
        return new n1.f_2.Node();
    }
}
