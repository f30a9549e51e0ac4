// Stand-in for Compose's ComposeView: a plain FrameLayout that runs its composable content once through the stand-in composer (no rendering engine).
package androidx.compose.ui.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.functions.Function2;

public class ComposeView extends FrameLayout {
    public Function2 content;
    public g0.o composer;

    public ComposeView(Context context) {
        super(context);
    }

    public ComposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setContent(Function2 content) {
        this.content = content;
        g0.n1_2 locals = new g0.n1_2();
        // the host's focus manager and keyboard controller
        locals.put(CompositionLocalsKt.LocalFocusManager, new focus.FocusController(this));
        locals.put(CompositionLocalsKt.LocalSoftwareKeyboardController, new q1_2(new textinput.TextInputService(this)));
        composer = new androidx.compose.runtime.ComposerImpl(getContext(), new g0.c_2(), locals);
        content.invoke(composer, 0);
    }

    // disposeComposition
    public final void d() {
        content = null;
        composer = null;
    }
}
