/*
 * Applies the selector function to both items and compares the results with Kotlin's
 * compareValues, which puts null before any value. Both results must be Comparable and of
 * compatible types.
 */
package androidx.compose.ui.platform;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Ascending order by the value a selector picks from each item (1 companies, 3 products); a
 * missing value sorts first.
 */
public final class w_2 implements Comparator<Object> {
    public final Object selector;
    public final int kind;

    public w_2(Object selector, int kind) {
        this.selector = selector;
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        Function1 select = (Function1) this.selector;
        return ComparisonsKt.compareValues((Comparable) select.invoke(a), (Comparable) select.invoke(b));
    }
}
