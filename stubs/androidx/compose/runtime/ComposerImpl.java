// Stand-in for Compose runtime's ComposerImpl under its real name; the composer of g0.o, which the stand-in ComposeView makes.
package androidx.compose.runtime;

import android.content.Context;

public class ComposerImpl extends g0.o implements Composer {
    public ComposerImpl(Context context, g0.c_2 applier, g0.n1_2 locals) {
        super(context, applier, locals);
    }

    // changed(Int): everything is new while inserting, as for changed(Object)
    public final boolean changedInt(int value) {
        return g(value);
    }
}
