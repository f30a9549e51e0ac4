// Stand-in for Compose UI's LocalFocusManager and LocalSoftwareKeyboardController: composition locals that the host view (the ComposeView stand-in) provides; none outside it.
package androidx.compose.ui.platform;

import kotlin.jvm.functions.Function0;

public final class CompositionLocalsKt {
    public static final Function0<Object> LocalFocusManager = () -> null;
    public static final Function0<Object> LocalSoftwareKeyboardController = () -> null;

    private CompositionLocalsKt() {
    }
}
