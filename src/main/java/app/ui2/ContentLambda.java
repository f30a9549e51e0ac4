/*
 * Wraps the comment input bar as a two-argument Compose content lambda bound to one
 * EventCommentsViewModel. invoke unpacks the composer and the change flags and passes them to
 * renderContent. renderContent either skips the group or draws CommentInputBar. Kind is stored and
 * switched on, and both kinds take the same path.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;
import app.comments.CommentViewsKt;
import app.comments.EventCommentsViewModel;

public final class ContentLambda extends Lambda implements Function2 {
    public final EventCommentsViewModel state;
    public final int kind;

    public ContentLambda(int i, EventCommentsViewModel eventCommentsViewModel) {
        super(2);
        this.kind = i;
        this.state = eventCommentsViewModel;
    }

    public final void renderContent(Composer composer, int i) {
        int i2 = this.kind;
        switch (i2) {
            case 0:
                // When the change bits show no changed input and the composer is skipping, the
                // previous output is kept by jumping to the group end instead of recomposing.
                if ((i & 11) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                CommentViewsKt.CommentInputBar(this.state, composer, 8);
                break;
            default:
                if ((i & 11) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        break;
                    }
                }
                CommentViewsKt.CommentInputBar(this.state, composer, 8);
                break;
        }
    }

    @Override
    public final Object invoke(Object object, Object obj2) {
        int i = this.kind;
        if (i == 0) {
            // The second argument arrives boxed and is unboxed to the int flags that renderContent
            // expects.
            renderContent((Composer) object, ((Number) obj2).intValue());
            return Unit.INSTANCE;
        } else {
            renderContent((Composer) object, ((Number) obj2).intValue());
            return Unit.INSTANCE;
        }
    }
}
