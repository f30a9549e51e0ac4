/*
 * Mutable holder pairing an attempt count, starting at 0, with a callback.
 */
package app.bowling.scoreboard;

import kotlin.jvm.functions.Function0;

public final class RetryState {
    public int attempts = 0;
    public Function0 callback;
}
