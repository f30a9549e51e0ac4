/*
 * One listener class serves several ValueAnimators. Each is built with a kind that picks which
 * layout dimension of the cell receives the animated integer, and every frame writes the value and
 * then reassigns the layout params.
 */
package app.reels;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.lanvalio.reels.ReelClipCell;

/**
 * Applies a reel clip cell's animated size. Kind 0 is the card's left margin in edit mode (room for
 * the delete controls), 2 the text container's height, 3 the preview holder's width, 4 the cell's
 * bottom padding (room for the comment switch and field), 5 the video view's height.
 */
public final class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ReelClipCell cell;
    public final int kind;

    public AnimatorUpdateListener(ReelClipCell cell, int kind) {
        this.cell = cell;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, as ofInt does; a Float value would make this
        // cast throw ClassCastException.
        int value = (Integer) animator.getAnimatedValue();
        switch (kind) {
            case 0: {
                View card = cell.getBinding().cardView;
                // The cast needs the card's parent to supply margin-capable layout params.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) card.getLayoutParams();
                params.leftMargin = value;
                // Reassigning the params, not just mutating them, requests a layout so the new
                // size applies this frame.
                card.setLayoutParams(params);
                return;
            }
            case 2:
                setHeight(cell.getBinding().textContainer, value);
                return;
            case 3: {
                View holder = cell.getBinding().previewHolder;
                ViewGroup.LayoutParams params = holder.getLayoutParams();
                params.width = value;
                holder.setLayoutParams(params);
                return;
            }
            case 4:
                // Only the bottom padding changes; the other three keep their current values.
                cell.setPadding(cell.getPaddingLeft(), cell.getPaddingTop(), cell.getPaddingRight(), value);
                return;
            // Every kind without its own case, including 1, lands here and resizes the video view.
            default:
                // the video view exists only once a preview has been prepared
                if (cell.videoView != null) {
                    setHeight(cell.videoView, value);
                }
                return;
        }
    }

    /**
     * Shared by the height kinds; it uses the same reassign-to-relayout pattern as the width and
     * margin cases.
     */
    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
