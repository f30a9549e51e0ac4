/*
 * Builds a fresh ScrollState from the stored integer on every invocation, as a zero-argument
 * factory.
 */
package app.ui;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class ListStateFactory extends Lambda implements Function0 {
    public final int size;
    public ListStateFactory(int i) { super(0); this.size = i; }
    @Override
    public final Object invoke() { return new ScrollState(this.size); }
}
