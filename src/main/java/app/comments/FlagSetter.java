/*
 * Holds a callable that writes a boolean into one captured state object. Kinds 1 and above all
 * write false; CheckIconContent uses kind 2 as its click handler. Each call writes the same value
 * again, so repeated calls have no further effect.
 */
package app.comments;

import androidx.compose.runtime.MutableState;

import fonts.FontFamily;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/** Sets the flag state to true for kind 0 and to false otherwise. */
public final class FlagSetter extends Lambda implements Function0 {
    /**
     * Fixed at construction; only 0 differs from the rest.
     */
    public final int kind;
    /**
     * The state must accept a Boolean value, since each branch stores one.
     */
    public final MutableState state;

    public FlagSetter(MutableState state, final int kind) {
        super(0);
        this.kind = kind;
        this.state = state;
    }

    public final void updateFlag() {
        switch (this.kind) {
            case 0 -> {
                FontFamily font = CommentViewsKt.metropolisFont;
                this.state.setValue(true);
            }
            case 1 -> {
                FontFamily font = CommentViewsKt.metropolisFont;
                // This case and the default write the same value.
                this.state.setValue(false);
            }
            default -> {
                FontFamily font = CommentViewsKt.metropolisFont;
                this.state.setValue(false);
            }
        }
    }

    @Override
    public final Object invoke() {
        // All three branches call updateFlag and return Unit.
        switch (this.kind) {
            case 0 -> {
                this.updateFlag();
                return Unit.INSTANCE;
            }
            case 1 -> {
                this.updateFlag();
                return Unit.INSTANCE;
            }
            default -> {
                this.updateFlag();
                return Unit.INSTANCE;
            }
        }
    }
}
