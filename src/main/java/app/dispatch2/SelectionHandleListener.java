/*
 * Drives the selection while the user drags one selection handle, with startSide choosing the
 * start or the end handle. A drag begins by copying that handle's current offset into anchorOffset
 * and resetting dragOffset. Each move adds its delta to dragOffset and sets the selection point to
 * anchorOffset plus that total, snapping the selection by word. Release or stop clears the anchor
 * and hover. All state lives on the shared EventsFragment, and the handle stays hidden from drag
 * start until release or stop.
 */
package app.dispatch2;

import androidx.compose.ui.platform.p2_2;
import androidx.compose.ui.platform.r2_2;
import androidx.compose.ui.platform.y0_2;

import u8.Checks;
import app.geometry.PackedOffset;
import app.textedit.TextEditValue;
import app.textfield.HandleDragObserver;
import app.textfield.MainScreen;
import app.textfield.SelectionAdjust;
import app.textfield.SelectionAnchor;

public final class SelectionHandleListener implements HandleDragObserver {
    /**
     * True for the selection's start handle and false for its end; it picks both the anchor and
     * the offset the drag starts from.
     */
    public final boolean startSide;
    public final EventsFragment state;

    public SelectionHandleListener(EventsFragment state, boolean startSide) {
        this.state = state;
        this.startSide = startSide;
    }

    @Override
    public final void onHandleDragStart() {
        boolean startSide = this.startSide;
        SelectionAnchor anchor = startSide ? SelectionAnchor.SelectionStart : SelectionAnchor.SelectionEnd;
        EventsFragment state = this.state;
        EventsFragment.setAnchor(state, anchor);
        long selection = ActivityRunnable.toSelection(state.offsetFor(startSide));
        PackedOffset packedSelection = new PackedOffset(selection);
        state.selectionState.setValue(packedSelection);
        MainScreen screen = state.screen;
        if (screen != null) {
            screen.showToolbar.setValue(Boolean.TRUE);
        }
        MainScreen screen2 = state.screen;
        if (screen2 != null) {
            screen2.setHandleVisible(false);
        }
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onDragBegin(long position) {
        EventsFragment state = this.state;
        boolean startSide = this.startSide;
        long ansor = ActivityRunnable.toSelection(state.offsetFor(startSide));
        state.anchorOffset = ansor;
        PackedOffset selection = new PackedOffset(ansor);
        state.selectionState.setValue(selection);
        // Clears the anchor index and restarts the running drag total at ORIGIN, so moves from an
        // earlier drag don't carry over.
        state.anchorIndex = -1;
        state.dragOffset = PackedOffset.ORIGIN;
        SelectionAnchor anchor_Start = startSide ? SelectionAnchor.SelectionStart : SelectionAnchor.SelectionEnd;
        state.anchorState.setValue(anchor_Start);
        MainScreen screen = state.screen;
        if (screen != null) {
            screen.setHandleVisible(false);
        }
    }

    @Override
    public final void onUp() {
        EventsFragment state = this.state;
        EventsFragment.setAnchor(state, null);
        EventsFragment.setHover(state, null);
        MainScreen screen = state.screen;
        if (screen != null) {
            screen.setHandleVisible(true);
        }
    }

    @Override
    public final void onHandleMove(long move) {
        EventsFragment state = this.state;
        // Each move is added to the running total rather than to the last point, so the selection
        // follows the whole path since onDragBegin.
        long offset = PackedOffset.plus(state.dragOffset, move);
        state.dragOffset = offset;
        long selection = PackedOffset.plus(state.anchorOffset, offset);
        PackedOffset packedOffset = new PackedOffset(selection);
        state.selectionState.setValue(packedOffset);
        TextEditValue currentValue = state.currentValue();
        PackedOffset offset2 = state.currentOffset();
        // currentOffset must be non-null here, or the check fails before the selection is updated.
        Checks.checkNotNull(offset2);
        EventsFragment.updateSelection(state, currentValue, offset2.packedValue, false, this.startSide,
                SelectionAdjust.word, true);
        MainScreen screen = state.screen;
        if (screen != null) {
            screen.setHandleVisible(false);
        }
    }

    @Override
    public final void onStop() {
        EventsFragment state = this.state;
        r2_2 status = null;
        EventsFragment.setAnchor(state, null);
        EventsFragment.setHover(state, null);
        MainScreen screen = state.screen;
        if (screen != null) {
            screen.setHandleVisible(true);
        }
        p2_2 toolbar = state.toolbar;
        if (toolbar != null) {
            status = ((y0_2) toolbar).d;
        }
        // The toolbar comes back only when one exists and reports Hidden; with no toolbar, status
        // stays null.
        if (status == r2_2.Hidden) {
            state.showToolbar();
        }
    }
}
