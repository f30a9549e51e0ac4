/*
 * Creates a fresh ScopeImpl and then runs the given block on this builder, so the block already
 * sees scope set.
 */
package layout;

import kotlin.jvm.functions.Function1;

import content.ScopeImpl;

public final class ScopeBuilder implements CirclePageCallback {

    public final ScopeImpl scope;

    public ScopeBuilder(Function1 block) {
        super();
        scope = new ScopeImpl();
        block.invoke(this);
    }
}
