/*
 * Single click handler shared by three reel-row controls, with the action code choosing the
 * behavior: 0 downloads a finished reel, 1 opens an action menu, and any other code opens the
 * reel. Each case reads the row's item from fragment.items at the holder's current layout
 * position, so the holder must still match the list that fragment.items holds.
 */
package app.reels;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.binding.ReelCellBinding;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.billing.Moment;
import app.comments.ActionCallback;
import app.core.VideoDownloadTask;
import app.ui2.ActionDialogListener;

import com.lanvalio.MainActivity;
import com.lanvalio.android.R;

import java.util.ArrayList;

import u8.Intrinsics;

public final class ReelClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; the switch treats every value other than 0 and 1 as the open-reel
     * case.
     */
    public final int action;
    public final ReelsFragment fragment;
    public final ReelViewHolder holder;

    public ReelClickListener(ReelsFragment reelsFragment, ReelViewHolder reelViewHolder, int action) {
        this.action = action;
        this.fragment = reelsFragment;
        this.holder = reelViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ReelViewHolder reelViewHolder = this.holder;
        ReelsFragment fragment = this.fragment;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(reelViewHolder, "this$1");
                Object obj = fragment.items.get(reelViewHolder.getLayoutPosition());
                // Items that are not a ReelRecord become null, which makes the click do nothing.
                ReelRecord reel = obj instanceof ReelRecord ? (ReelRecord) obj : null;
                // A download needs both a Completed conversion and an unchanged source; for
                // example, a Completed reel whose source changed returns here with no feedback.
                if (reel != null && reel.getConversionStatus() == ReelStatus.Completed) {
                    boolean isSourceUnchanged = reel.isSourceUnchanged();
                    if (!isSourceUnchanged) {
                        return;
                    }
                    String str = reel.getVideoUrl();
                    if (str != null) {
                        Object nameValue = reel.getField("name");
                        String name = nameValue instanceof String ? (String) nameValue : null;
                        // A missing or non-string name is replaced with an empty string, so the
                        // task always gets a name.
                        if (name == null) {
                            name = "";
                        }
                        FragmentActivity activity = fragment.requireActivity();
                        // The activity is passed only when it is a MainActivity, otherwise null;
                        // the callback receives the fragment and the reel.
                        VideoDownloadTask task = new VideoDownloadTask(activity instanceof MainActivity ? (MainActivity) activity : null, str, null, name, 1, new ActionCallback(13, fragment, reel));
                        // The task is kept on the fragment before it starts, replacing any earlier
                        // task stored there.
                        fragment.downloadTask = task;
                        task.startDownload();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(reelViewHolder, "this$1");
                Object obj2 = fragment.items.get(reelViewHolder.getLayoutPosition());
                ReelRecord reel2 = obj2 instanceof ReelRecord ? (ReelRecord) obj2 : null;
                ReelCellBinding binding = reelViewHolder.binding;
                Intrinsics.checkNotNullParameter(binding, "binding");
                if (reel2 != null) {
                    // Menu order is share, edit, delete. Share appears only under the same
                    // Completed and unchanged-source rule as download, so a reel still converting
                    // gets just edit and delete.
                    ArrayList items = new ArrayList();
                    if (reel2.getConversionStatus() == ReelStatus.Completed && reel2.isSourceUnchanged()) {
                        String string = fragment.getResources().getString(R.string.share);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        items.add(new ReelMenuItem(string, "share", R.drawable.icon_share));
                    }
                    String string2 = fragment.getResources().getString(R.string.edit_reel);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    items.add(new ReelMenuItem(string2, "edit", R.drawable.icon_reels_edit));
                    String string3 = fragment.getResources().getString(R.string.delete);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    items.add(new ReelMenuItem(string3, "delete", R.drawable.icon_trash));
                    FragmentActivity activity2 = fragment.requireActivity();
                    SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(activity2);
                    safeAlertDialogBuilder.setTitle(fragment.getResources().getString(R.string.select_action));
                    Context requireContext = fragment.requireContext();
                    // The same items list feeds both the row adapter and the ActionDialogListener,
                    // which also receives the reel and the row binding.
                    safeAlertDialogBuilder.setAdapter(new androidx.appcompat.app.g_2(items, fragment, requireContext), new ActionDialogListener(items, fragment, reel2, binding, 4));
                    // The cancel button has no listener of its own.
                    safeAlertDialogBuilder.setNegativeButton(fragment.getResources().getString(R.string.cancel), null);
                    safeAlertDialogBuilder.show();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(reelViewHolder, "this$1");
                Object obj3 = fragment.items.get(reelViewHolder.getLayoutPosition());
                Intrinsics.checkNotNullExpressionValue(obj3, "get(...)");
                // This case casts the item to Moment without a type check, so the row at this
                // position must hold a Moment.
                String key = ((Moment) obj3).getKey();
                Intrinsics.checkNotNullExpressionValue(key, "getKey(...)");
                fragment.showReel(key, reelViewHolder.binding);
                return;
        }
    }
}
