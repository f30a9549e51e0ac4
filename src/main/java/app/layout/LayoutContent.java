package app.layout;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import app.comments.CommentViewsKt;

import com.lanvalio.android.R;

import interop.Interop;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

/**
 * Contents of the comments sheet (app.comments.ComposableLambdas): kind 0 the public check icon,
 * kind 1 the body shown while the comments load.
 */
public final class LayoutContent extends Lambda implements Function2 {
    public static final LayoutContent iconContent = new LayoutContent(0);
    public static final LayoutContent bodyContent = new LayoutContent(1);
    public final int kind;

    public LayoutContent(int kind) {
        super(2);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p, Object q) {
        Composer composer = (Composer) p;
        if ((((Number) q).intValue() & 0xB) == 0x2 && ((ComposerImpl) composer).getSkipping()) {
            ((ComposerImpl) composer).skipToGroupEnd();
            return Unit.INSTANCE;
        }
        if (this.kind == 0) {
            IconKt.Icon(Interop.painterResource(R.drawable.check, composer), "public", null, 0L, composer, 0, 0);
        } else {
            CommentViewsKt.LoadingIndicator(composer, 0);
        }
        return Unit.INSTANCE;
    }
}
