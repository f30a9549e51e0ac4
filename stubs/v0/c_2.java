// Stand-in for Compose UI's CacheDrawModifierNode under its minified name: p is the block that builds the draw cache.
package v0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class c_2 {
    public final Function1<d_2, Unit> p;

    public c_2(Function1<d_2, Unit> onBuildDrawCache) {
        this.p = onBuildDrawCache;
    }
}
