// Stand-in for Kotlin's kotlin.jvm.internal.Lambda under its minified name; the real Lambda does the work.
package h9;

import kotlin.jvm.internal.Lambda;

public abstract class i_2 extends Lambda {
    public i_2(int arity) {
        super(arity);
    }
}
