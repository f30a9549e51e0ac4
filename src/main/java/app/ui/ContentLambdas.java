/*
 * Two shared Compose content lambdas that pick an icon by kind. invoke receives the composer and
 * the change flags, and either skips the group or emits exactly one Icon.
 */
package app.ui;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.lanvalio.android.R;

import interop.Interop;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

/**
 * Icons of the comments sheet's buttons (app.comments.ComposableLambdas): kind 0 the header's
 * close icon, kind 1 the footer's confirm icon (CheckIconContent's button).
 */
public final class ContentLambdas extends Lambda implements Function2 {
    /**
     * These are shared singletons that callers reuse instead of building new instances.
     */
    public static final ContentLambdas headerContent = new ContentLambdas(0);
    public static final ContentLambdas footerContent = new ContentLambdas(1);
    public final int kind;

    public ContentLambdas(int kind) {
        super(2);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p, Object q) {
        Composer composer = (Composer) p;
        // With the flags 2, 2 & 0xB is 2, so the group is skipped if getSkipping is true. With 4
        // the result is 0 and the icon is always composed.
        if ((((Number) q).intValue() & 0xB) == 0x2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (this.kind == 0) {
            // Both calls pass a null modifier, 0L and zero flags. Only the drawable and the
            // description ("close" or "post") differ, and every kind other than 0 gets the check
            // icon.
            IconKt.Icon(Interop.painterResource(R.drawable.tag_close, composer), "close", null, 0L, composer, 0, 0);
        } else {
            IconKt.Icon(Interop.painterResource(R.drawable.icon_check_outline, composer), "post", null, 0L, composer, 0, 0);
        }
        return Unit.INSTANCE;
    }
}
