// Stand-in for Material 3's TextField (its TextFieldValue form, with the Modifier.onFocusChanged and KeyboardActions(onDone) it is given): emits the field to the composition's applier, through which the typed text, a focus change and the keyboard's done reach the composable (nothing is drawn).
package androidx.compose.material3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import textinput.TextFieldValue;

public final class TextFieldKt {
    private TextFieldKt() {
    }

    public static void TextField(TextFieldValue value, Function1 onValueChange, Function1 onFocusChanged, Function0 onDone,
            Object composer, int changed) {
        ((g0.o) composer).a.insert(new Field(value, onValueChange, onFocusChanged, onDone));
    }

    // the field a TextField emits
    public static final class Field {
        public final TextFieldValue value;
        public final Function1 onValueChange;
        public final Function1 onFocusChanged;
        public final Function0 onDone;

        Field(TextFieldValue value, Function1 onValueChange, Function1 onFocusChanged, Function0 onDone) {
            this.value = value;
            this.onValueChange = onValueChange;
            this.onFocusChanged = onFocusChanged;
            this.onDone = onDone;
        }
    }
}
