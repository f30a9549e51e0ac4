/*
 * Handles a chosen SeekWindow for a clip cell as a one-argument function that returns Unit in
 * every branch. Kind 0 turns off scrolling in the detail activity. Any other kind writes the
 * window's bounds into the clip's map and stores that map back into the adapter's list at the
 * holder's current row. It then starts looping playback over the window and turns scrolling back
 * on. The listener is reached through the cell and cast to ClipListener2, so the cell's listener
 * must be of that type.
 */
package app.reels;

import u8.Intrinsics;

import com.lanvalio.reels.ReelClipCell;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.playlist.SeekWindow;

public final class ClickWindowHandler extends Lambda implements Function1 {

    public final int kind;
    public final ReelClipCell clipCell;

    public ClickWindowHandler(ReelClipCell clipCell, int i) {
        super(1);
        this.kind = i;
        this.clipCell = clipCell;
    }

    public final void onClickWindow(SeekWindow seekWindow) {
        int i = this.kind;
        ReelClipCell view = this.clipCell;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(seekWindow, "clickWindow");
                // With no listener set, this branch does nothing beyond the parameter check.
                ClipListener listener = view.getListener();
                if (listener != null) {
                    ((ClipListener2) listener).activity.canScroll = false;
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(seekWindow, "clickWindow");
                // startTime takes the window's position and endTime takes its windowEnd; getClip
                // must return a non-null map for both writes.
                Map<String, Object> clip = view.getClip();
                Intrinsics.checkNotNull(clip);
                clip.put("startTime", seekWindow.position);
                Map<String, Object> clip2 = view.getClip();
                Intrinsics.checkNotNull(clip2);
                clip2.put("endTime", seekWindow.windowEnd);
                ClipListener listener2 = view.getListener();
                if (listener2 != null) {
                    Map<String, Object> clip4 = view.getClip();
                    Intrinsics.checkNotNull(clip4);
                    // The row is read now, as the stored position lags behind removals made in
                    // edit mode.
                    ((ClipListener2) listener2).replaceClip(((ClipListener2) listener2).holder.getAbsoluteAdapterPosition(), clip4);
                }
                // Playback starts even when no listener is set, using the same window whose bounds
                // were just stored.
                view.startLoopPlayback(seekWindow);
                ClipListener listener3 = view.getListener();
                if (listener3 != null) {
                    ((ClipListener2) listener3).activity.canScroll = true;
                    return;
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                onClickWindow((SeekWindow) obj);
                return unit;
            default:
                // Both kinds go through onClickWindow, which branches on kind itself.
                onClickWindow((SeekWindow) obj);
                return unit;
        }
    }
}
