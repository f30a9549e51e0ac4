/*
 * Turns tap, double-tap and long-press gestures at a text position into selection changes on the
 * editor, returning true only when the gesture was used. Each gesture is declined when the text is
 * empty, or when the editor has no screen or the screen has no handle. The empty check runs first,
 * so empty text never looks at the screen.
 */
package app.dispatch2;

import app.textedit.TextEditValue;
import app.textfield.SelectionAdjust;

public final class GestureHandler implements BilliardFragment {
    /**
     * Holds the text and selection state that every gesture reads and changes.
     */
    public final EventsFragment editor;

    public GestureHandler(EventsFragment editor) {
        this.editor = editor;
    }

    @Override
    public final boolean onDoubleTap(long position, OptionsFragment adjustment) {
        EventsFragment editor = this.editor;
        boolean isEmpty = editor.currentValue().buffer.text.length() == 0;
        if (isEmpty) {
            return false;
        }
        if (editor.screen != null && editor.screen.getHandle() != null) {
            TextEditValue value = editor.currentValue();
            EventsFragment.updateSelection(editor, value, position, false, false, adjustment, false);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onLongPress(long position, ApiCallback adjustment) {
        EventsFragment editor = this.editor;
        boolean isEmpty = editor.currentValue().buffer.text.length() == 0;
        if (isEmpty) {
            return false;
        }
        if (editor.screen == null || editor.screen.getHandle() == null) {
            return false;
        }
        // Haptic feedback is optional and is skipped when the editor has none.
        if (editor.haptics != null) {
            editor.haptics.perform();
        }
        // The anchor is stored and the old anchor index cleared to -1 before selecting starts,
        // because updateSelection below reads anchorOffset as its position; unlike the taps, it
        // passes true for the first flag.
        editor.anchorOffset = position;
        editor.anchorIndex = -1;
        editor.setSelecting(true);
        TextEditValue value = editor.currentValue();
        EventsFragment.updateSelection(editor, value, editor.anchorOffset, true, false, adjustment, false);
        return true;
    }

    @Override
    public final boolean onTap(long position) {
        EventsFragment editor = this.editor;
        boolean isEmpty = editor.currentValue().buffer.text.length() == 0;
        if (isEmpty) {
            return false;
        }
        if (editor.screen != null && editor.screen.getHandle() != null) {
            OptionsFragment check = SelectionAdjust.character;
            TextEditValue value = editor.currentValue();
            EventsFragment.updateSelection(editor, value, position, false, false, check, false);
            return true;
        }
        return false;
    }

    @Override
    public final void onGestureEnd() {
    }
}
