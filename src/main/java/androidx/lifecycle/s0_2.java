/*
 * Shared predicates. Kinds 0 and 1 test whether a view is an EventCell, and kind 2 reads a
 * comment's flagged field. The argument must be a View or a Comment to match its kind, or the cast
 * throws.
 */
package androidx.lifecycle;

import android.view.View;

import com.lanvalio.EventCell;

import app.comments.Comment;
import kotlin.jvm.functions.Function1;

/**
 * Predicates without captured state: e and f pick event cells from the discovery list's
 * children, i picks flagged comments (the comment put first by selectComment).
 */
public final class s0_2 implements Function1<Object, Boolean> {
    public static final s0_2 e = new s0_2(0);
    public static final s0_2 f = new s0_2(1);
    public static final s0_2 i = new s0_2(2);

    public final int kind;

    public s0_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Boolean invoke(Object value) {
        switch (this.kind) {
            case 0:
            case 1:
                return ((View) value) instanceof EventCell;
            default:
                // Any kind other than 0 and 1 reads the flag.
                return ((Comment) value).flagged;
        }
    }
}
