// Stand-in for Compose foundation's TextFieldSelectionManager as the app.dispatch2 gesture and handle copies name it: the field's value, its selection, the dragged handle and drag positions, toolbar and haptics; positions are packed offsets in the field's text layout.
package app.dispatch2;

import android.text.Layout;

import androidx.compose.ui.platform.p2_2;
import androidx.compose.ui.platform.r2_2;
import androidx.compose.ui.platform.y0_2;

import app.geometry.PackedOffset;
import app.textedit.TextEditValue;
import app.textfield.MainScreen;
import app.textfield.SelectionAnchor;

public final class EventsFragment {
    public TextEditValue value;
    public MainScreen screen;
    public Haptics haptics;
    public p2_2 toolbar;
    // where a drag began and how far it has moved (packed offsets)
    public long anchorOffset;
    public long dragOffset;
    // the text offset the previous adjustment started from, -1 when none
    public int anchorIndex = -1;
    public boolean selecting;
    // the current drag position (a PackedOffset) and the dragged handle (a SelectionAnchor)
    public final g0.a1_2 selectionState = new g0.i1_2<>(null);
    public final g0.a1_2 anchorState = new g0.i1_2<>(null);

    public EventsFragment(TextEditValue value) {
        this.value = value;
    }

    public TextEditValue currentValue() {
        return value;
    }

    public PackedOffset currentOffset() {
        return (PackedOffset) selectionState.getValue();
    }

    public void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public void showToolbar() {
        if (toolbar != null) {
            ((y0_2) toolbar).d = r2_2.Shown;
        }
        if (screen != null) {
            screen.showToolbar.setValue(Boolean.TRUE);
        }
    }

    // the handle's position: the selection edge's x at its line's bottom
    public long offsetFor(boolean startHandle) {
        Layout layout = screen.getHandle();
        int offset = startHandle ? value.selectionStart : value.selectionEnd;
        int line = layout.getLineForOffset(offset);
        return h9.v_2.h(layout.getPrimaryHorizontal(offset), layout.getLineBottom(line));
    }

    public static void setAnchor(EventsFragment manager, SelectionAnchor handle) {
        manager.anchorState.setValue(handle);
    }

    public static void setHover(EventsFragment manager, PackedOffset position) {
        manager.selectionState.setValue(position);
    }

    // The text offset under position; a new selection starts there, else the moving handle goes
    // there; the adjustment then widens it, and the field takes the result.
    public static void updateSelection(EventsFragment manager, TextEditValue value, long position, boolean isStartOfSelection,
            boolean isStartHandle, OptionsFragment adjustment, boolean isTouchBasedSelection) {
        Layout layout = manager.screen.getHandle();
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical((int) x0.c_2.d(position)), x0.c_2.c(position));
        int start = isStartOfSelection || isStartHandle ? offset : value.selectionStart;
        int end = isStartOfSelection || !isStartHandle ? offset : value.selectionEnd;
        BaseFragment3 previous = new BaseFragment3(new FooterViewHolder(value.selectionStart), new FooterViewHolder(value.selectionEnd),
                value.selectionStart > value.selectionEnd);
        BaseFragment3 adjusted = adjustment.adjust(new SelectionSpan(new Selection(value.buffer.text, start, end),
                isStartOfSelection ? null : previous, isStartHandle));
        manager.value = new TextEditValue(value.buffer.text, adjusted.first.position, adjusted.second.position);
        if (isStartOfSelection) {
            manager.anchorIndex = offset;
        }
    }

    // HapticFeedback: the long-press feedback
    public interface Haptics {
        void perform();
    }
}
