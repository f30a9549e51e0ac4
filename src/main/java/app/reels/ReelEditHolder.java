/*
 * Row holder that shows a reel cell for editing. It hides the download and more buttons, watches
 * editText with a watcher tied to the activity, and sends thumbnail taps to a listener holding the
 * activity and the adapter.
 */
package app.reels;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ReelCellBinding;
import app.ui2.ModeTextWatcher;

import u8.Intrinsics;

public final class ReelEditHolder extends RecyclerView.ViewHolder {
    /**
     * Fixed to 0 in the static block.
     */
    public static final int viewType;
    public final ReelCellBinding binding;

    static {
        viewType = 0;
    }

    public ReelEditHolder(ReelDetailAdapter adapter, ReelCellBinding binding) {
        super(binding.root);
        this.binding = binding;
        binding.downloadButton.setVisibility(View.GONE);
        binding.moreButton.setVisibility(View.GONE);
        TextView vE = binding.editText;
        Intrinsics.checkNotNullExpressionValue(vE, "editText");
        vE.addTextChangedListener(new ModeTextWatcher(adapter.activity, 4));
        binding.thumbnailView.setOnClickListener(
                new com.google.android.material.snackbar.a_2(15, adapter.activity, adapter));
    }
}
