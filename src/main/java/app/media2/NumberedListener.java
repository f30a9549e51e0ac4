/*
 * Pairs a callback with an id from the static instanceCount, which is incremented before use, so
 * the first instance gets 1.
 */
package app.media2;

import app.compose.ComposeLambda;

import kotlin.jvm.functions.Function2;

public final class NumberedListener {
    public final Function2 callback;
    // Sequential id, counted across all instances.
    public final int id;

    public NumberedListener(String[] events, ComposeLambda callback) {
        this.callback = callback;
        this.id = ++instanceCount;
    }

    public static int instanceCount = 0;
}
