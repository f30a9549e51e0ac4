/*
 * Wraps one of three fixed composables as a two-argument lambda, chosen by kind. Each call passes
 * the flags saved at construction, with bit 0 set, through ChangedFlags.update. The n argument
 * that the composer supplies is ignored.
 */
package app.comments;

import u8.Checks;

import androidx.compose.runtime.Composer;

import interop.Interop;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import internal.ChangedFlags;
import kotlin.jvm.internal.Lambda;

public final class ComposableWrapper extends Lambda implements Function2 {
    public final int kind;
    /**
     * Changed bits captured when the wrapper was built; they are reused unchanged on every
     * recomposition.
     */
    public final int flags;

    public ComposableWrapper(final int flags, final int kind) {
        super(2);
        this.kind = kind;
        this.flags = flags;
    }

    public final void content(final Composer composer, final int n) {
        switch (this.kind) {
            // Kind 1 calls Checks.Preview and any other kind calls Interop.DefaultContent, with
            // the same flag handling.
            case 0 -> CommentViewsKt.LoadingIndicator(composer, ChangedFlags.update(this.flags | 0x1));
            case 1 -> Checks.Preview(composer, ChangedFlags.update(this.flags | 0x1));
            default -> Interop.DefaultContent(composer, ChangedFlags.update(this.flags | 0x1));
        }
    }

    @Override
    public final Object invoke(final Object p, final Object q) {
        // The branches differ only in name; each one composes content and returns Unit.
        switch (this.kind) {
            case 0 -> {
                this.content((Composer) p, (int) q);
                return Unit.INSTANCE;
            }
            case 1 -> {
                this.content((Composer) p, (int) q);
                return Unit.INSTANCE;
            }
            default -> {
                this.content((Composer) p, (int) q);
                return Unit.INSTANCE;
            }
        }
    }
}
