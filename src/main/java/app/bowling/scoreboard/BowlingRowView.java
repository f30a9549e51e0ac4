/*
 * Builds one scoreboard row: a title cell followed by ten frame boxes, each trailed by a border
 * strip. A player row is one score row tall with a right-aligned title, and its boxes show scores.
 * A header row uses the top-row height, and its boxes show frame numbers 1 to 10. frames holds the
 * boxes in order so BowlingLaneView can fill them.
 */
package app.bowling.scoreboard;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lanvalio.android.R;

import app.binding.BowlingScoreRowBinding;

import java.util.ArrayList;

import u8.l_2;

public final class BowlingRowView extends LinearLayoutCompat {
    public final int frameCount;
    public final ArrayList frames = new ArrayList();
    public boolean isPlayerRow;
    public BowlingScoreRowBinding binding;

    public BowlingRowView(Context context, boolean isPlayerRow) {
        super(context);
        frameCount = 10;
        this.isPlayerRow = true;
        this.isPlayerRow = isPlayerRow;
        if (isPlayerRow) {
            setBinding(BowlingScoreRowBinding.inflate(LayoutInflater.from(getContext()), this));
            int height = (int)getResources().getDimension(R.dimen.bowlingScoreRowHeight);
            setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, height));
            getBinding().titleText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value that
            // getDimension returns.
            getBinding().titleText.setTextSize(0, getResources().getDimension(R.dimen.bowlingScoreText));
            // populateFrames must run after setBinding because it adds into the binding's
            // boxContainer; calling it a second time would append ten more boxes.
            populateFrames();
        } else {
            setBinding(BowlingScoreRowBinding.inflate(LayoutInflater.from(getContext()), this));
            int height = (int)getResources().getDimension(R.dimen.bowlingTopRowHeight);
            setLayoutParams(new LinearLayoutCompat.LayoutParams(-1, height));
            populateFrames();
        }

    }

    public final BowlingScoreRowBinding getBinding() {
        BowlingScoreRowBinding current = this.binding;
        if (current != null) {
            return current;
        } else {
            l_2.V0("binding");
            throw null;
        }
    }

    public final void setBinding(BowlingScoreRowBinding binding) {
        l_2.y(binding, "<set-?>");
        this.binding = binding;
    }

    /**
     * Each slot is one bowlingScoreRowHeight wide plus one bowlingBorderWidth, except the last box
     * at 1.5 row heights; BowlingLaneView scrolls by that slot width.
     */
    public final void populateFrames() {
        for (int index = 0; index < this.frameCount; index++) {
            // The last frame is one and a half times wider
            boolean isLast = index == this.frameCount - 1;
            Context context = this.getContext();
            l_2.x(context, "getContext(...)");
            boolean isPlayer = this.isPlayerRow;
            BowlingFrameView frameView = new BowlingFrameView(context, isPlayer, isLast);
            int frameWidth = (int)this.getResources().getDimension(R.dimen.bowlingScoreRowHeight);
            // A row height of 40 px gives 40 px boxes and a last box of 60 px, truncated to an
            // int.
            int width = isLast ? (int)(frameWidth * 1.5) : frameWidth;
            frameView.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, -1));
            this.getBinding().boxContainer.addView(frameView);
            this.frames.add(frameView);
            // Header boxes are numbered from 1, so index 0 shows 1 and index 9 shows 10.
            if (!isPlayer) {
                frameView.set(index + 1);
            }

            View border = new View(this.getContext());
            int borderWidth = (int)this.getResources().getDimension(R.dimen.bowlingBorderWidth);
            border.setLayoutParams(new LinearLayoutCompat.LayoutParams(borderWidth, -1));
            border.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this.getContext(), R.color.bowlingBorderColor));
            this.getBinding().boxContainer.addView(border);
        }
    }
}
