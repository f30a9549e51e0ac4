/*
 * Composes one comment row for the lazy column built by ListBuilder. It takes the item scope,
 * index, composer and changed bits. Where the caller gave no change info, it asks the composer
 * whether the scope or the index changed. It skips the row when the flags show no change and the
 * composer is skipping. Otherwise it calls CommentItem with the comment at that index.
 */
package app.comments;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import kotlin.jvm.functions.Function4;

import java.util.List;

import kotlin.Unit;

import lazylist.LazyItemScope;

import kotlin.jvm.internal.Lambda;

/** Composes the comment row at the given index. */
public final class ListItemContent extends Lambda implements Function4 {
    public final List items;
    public final EventCommentsViewModel viewModel;

    public ListItemContent(final List items, final EventCommentsViewModel viewModel) {
        super(4);
        this.items = items;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3, final Object o4) {
        final LazyItemScope scope = (LazyItemScope)o;
        final int index = ((Number)o2).intValue();
        final Composer composer = (Composer)o3;
        final int changed = ((Number)o4).intValue();

        int flags;
        // Change bits for the scope are empty, so the composer is asked: 4 means changed and 2
        // means same.
        if ((changed & 0xE) == 0) {
            flags = (((ComposerImpl)composer).changed(scope) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        // Likewise for the index bits: 32 means changed and 16 means same.
        if ((changed & 0x70) == 0) {
            flags |= ((ComposerImpl)composer).changedInt(index) ? 32 : 16;
        }

        ComposerImpl composerImpl;
        if ((flags & 0x2DB) == 0x92 && (composerImpl = (ComposerImpl)composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // The index must lie within the captured list, or get throws.
            final Comment comment = (Comment)this.items.get(index);
            // Only the index bits survive the masking. For example, flags 0x24 give 0x20 | 0x208 =
            // 0x228.
            CommentViewsKt.CommentItem(comment, index, this.viewModel, composer, (flags & 0x70 | flags & 0xE) & 0x70 | 0x208);
        }
        return Unit.INSTANCE;
    }
}
