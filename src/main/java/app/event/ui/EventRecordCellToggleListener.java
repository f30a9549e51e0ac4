/*
 * Keeps the shared playback source in step with a cell's toggle group and rebinds the cell when a
 * button becomes checked.
 */
package app.event.ui;

import android.view.View;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.lanvalio.event.EventRecordCell;

import u8.Intrinsics;

public final class EventRecordCellToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final EventRecordCell cell;

    public EventRecordCellToggleListener(EventRecordCell cell) {
        this.cell = cell;
    }

    @Override  // com.google.android.material.button.MaterialButtonToggleGroup$OnButtonCheckedListener
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        String s = EventRecordCell.selectedSource;
        Intrinsics.checkNotNullParameter(this.cell, "this$0");
        // Uncheck events are ignored, so the source changes only when a button is checked.
        if(isChecked) {
            View view = group.findViewById(checkedId);
            Object tag = view == null ? null : view.getTag();
            // The checked button's tag becomes the static source for every cell. A null view or a
            // non-String tag sets it to null, which the click listener treats as neither local nor
            // streamed.
            EventRecordCell.selectedSource = tag instanceof String ? ((String)tag) : null;
            EventRecordCell.bindRecord(this.cell);
        }
    }
}
