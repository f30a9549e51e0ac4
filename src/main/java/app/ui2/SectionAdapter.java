/*
 * A ClickableViewHolder that keeps a cell binding, a kind code and an owner object whose type
 * depends on which constructor built it.
 */
package app.ui2;

import app.binding.RecordingCellBinding;

import com.lanvalio.RecordingsFragment;

public final class SectionAdapter extends ClickableViewHolder {
    public final androidx.viewbinding.ViewBinding cellBinding;
    public final /* synthetic */ int kind;
    /**
     * Owner is the GroupedVideoAdapter from the first constructor or the RecordingsFragment from
     * the second, stored as Object.
     */
    public final Object owner;

    public /* synthetic */ SectionAdapter(GroupedVideoAdapter groupedVideoAdapter, androidx.viewbinding.ViewBinding viewBinding, androidx.viewbinding.ViewBinding viewBinding2, int i) {
        super(groupedVideoAdapter, viewBinding);
        this.kind = i;
        this.owner = groupedVideoAdapter;
        this.cellBinding = viewBinding2;
    }

    public SectionAdapter(RecordingsLoader recordingsLoader, RecordingCellBinding recordingCellBinding, RecordingsFragment recordingsFragment) {
        super(recordingsLoader, recordingCellBinding);
        this.kind = 2;
        this.owner = recordingsFragment;
        this.cellBinding = recordingCellBinding;
    }
}
