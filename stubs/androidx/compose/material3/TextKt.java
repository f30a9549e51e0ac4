// Stand-in for Material 3's Text composable: emits the text to the composition's applier (nothing is drawn).
package androidx.compose.material3;

import kotlin.jvm.functions.Function1;

public final class TextKt {
    private TextKt() {
    }

    public static void Text(String text, Object modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            Object fontFamily, long letterSpacing, Object textDecoration, Object textAlign, long lineHeight, int overflow,
            boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, Object style, Object composer,
            int changed, int changed1, int defaultsMask) {
        ((g0.o) composer).a.insert(text);
    }
}
