/*
 * Adapts the comments list or the comment input into a two-argument composable lambda, chosen by
 * kind. Both pass the captured view model and the saved changed bits, with bit 0 set, through
 * ChangedFlags.update. The composer's own n argument is unused.
 */
package app.comments;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import internal.ChangedFlags;
import kotlin.jvm.internal.Lambda;

public final class ContentWrapper extends Lambda implements Function2 {
    public final int kind;
    /**
     * Shared with the composables so that the list and the input read the same screen state.
     */
    public final EventCommentsViewModel viewModel;
    /**
     * Changed bits saved at construction, not those of the current call.
     */
    public final int changed;

    public ContentWrapper(final EventCommentsViewModel viewModel, final int changed, final int kind) {
        super(2);
        this.kind = kind;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    public final void content(final Composer composer, final int n) {
        switch (this.kind) {
            case 0 -> {
                // Kind 0 gives the list; every other kind composes CommentInput.
                CommentViewsKt.CommentsList(this.viewModel, composer, ChangedFlags.update(this.changed | 0x1));
            }
            default -> {
                CommentViewsKt.CommentInput(this.viewModel, composer, ChangedFlags.update(this.changed | 0x1));
            }
        }
    }

    @Override
    public final Object invoke(final Object p, final Object q) {
        switch (this.kind) {
            case 0 -> {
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
