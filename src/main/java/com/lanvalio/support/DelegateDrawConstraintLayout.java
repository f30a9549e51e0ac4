/*
 * Draws connector lines from anchor views to dot views inside the delegate's noCamView, on top of
 * a ConstraintLayout. onDraw treats drawDelegate as an EventActivity and acts only while its
 * noCamView is visible. It builds one Path of elbow-shaped subpaths (anchor_click to dot_2,
 * anchor_invite to dot_3, and anchor_cam to dot_1 while dot_1 is visible) and strokes it with the
 * activity's strokePaint. Nothing extra is drawn until setDrawDelegate supplies a delegate.
 */
package com.lanvalio.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;

import listeners.DrawDelegate;

import util.ViewFinder;

public class DelegateDrawConstraintLayout extends ConstraintLayout {
    public DrawDelegate drawDelegate;

    public DelegateDrawConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // ViewGroups skip onDraw by default; this call enables it.
        setWillNotDraw(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawDelegate != null) {
            EventActivity eventActivity = (EventActivity) drawDelegate;
            if (eventActivity.noCamView.getVisibility() == VISIBLE) {
                // Density comes from system metrics: at density 2, dotRadius is 16 px, each corner
                // arc box is 32 px square, and margin is 20 px.
                float density = Resources.getSystem().getDisplayMetrics().density;
                float dotRadius = density * 4 * 2;
                float margin = density * 10;

                Rect rectTargetGlobal = new Rect();
                Rect rectAnchorGlobal = new Rect();

                Path path = new Path();

                eventActivity.noCamView.findViewById(R.id.anchor_click).getGlobalVisibleRect(rectAnchorGlobal);
                // Screen-space visible rects are passed through ViewFinder.toLocalRect against
                // noCamView before any path coordinates are taken from them.
                Rect rectAnchor = ViewFinder.toLocalRect(rectAnchorGlobal, eventActivity.noCamView);

                eventActivity.noCamView.findViewById(R.id.dot_2).getGlobalVisibleRect(rectTargetGlobal);
                Rect rectTarget = ViewFinder.toLocalRect(rectTargetGlobal, eventActivity.noCamView);
                // This is true when the anchor sits below the dot, so the line must climb; the
                // corner boxes and sweep directions mirror vertically on it.
                boolean dotUp = rectAnchor.top > rectTarget.top;

                path.moveTo(rectAnchor.centerX(), rectAnchor.centerY());

                RectF rectF;
                if (dotUp)
                    rectF = new RectF(margin, rectAnchor.centerY() - dotRadius * 2, margin + dotRadius * 2, rectAnchor.centerY());
                else
                    rectF = new RectF(margin, rectAnchor.centerY(), margin + dotRadius * 2, rectAnchor.centerY() + dotRadius * 2);

                // arcTo first adds a straight line from the current point to the arc start. With
                // dotUp, the box sits just above the anchor's row at the left margin, so starting
                // at 90 degrees (its bottom middle) gives a horizontal run left and then a turn
                // upward.
                path.arcTo(rectF, dotUp ? 90 : -90, dotUp ? 90 : -90);
                if (dotUp) {
                    // The same box moves to the dot's row; the arc from 180 degrees joins the
                    // vertical run along the margin and turns right into the dot's row.
                    rectF.top = rectTarget.centerY();
                    rectF.bottom = rectTarget.centerY() + dotRadius * 2;
                }
                else {
                    rectF.top = rectTarget.centerY() - dotRadius * 2;
                    rectF.bottom = rectTarget.centerY();
                }
                path.arcTo(rectF, 180, dotUp ? 90 : -90);
                path.lineTo(rectTarget.centerX(), rectTarget.centerY());

                eventActivity.noCamView.findViewById(R.id.anchor_invite).getGlobalVisibleRect(rectAnchorGlobal);
                rectAnchor = ViewFinder.toLocalRect(rectAnchorGlobal, eventActivity.noCamView);

                eventActivity.noCamView.findViewById(R.id.dot_3).getGlobalVisibleRect(rectTargetGlobal);
                rectTarget = ViewFinder.toLocalRect(rectTargetGlobal, eventActivity.noCamView);

                path.moveTo(rectAnchor.centerX(), rectAnchor.centerY());

                // rectF is reused here: this box sits just left of the anchor's x and just above
                // the dot's row, so the arc from 0 to 90 degrees bends a vertical drop from the
                // anchor leftward toward dot_3.
                rectF.left = rectAnchor.centerX() - dotRadius * 2;
                rectF.top = rectTarget.centerY() - dotRadius * 2;
                rectF.right = rectF.left + dotRadius * 2;
                rectF.bottom = rectF.top + dotRadius * 2;
                path.arcTo(rectF, 0, 90);
                path.lineTo(rectTarget.centerX(), rectTarget.centerY());

                // The third connector exists only while dot_1 is shown.
                if (eventActivity.noCamView.findViewById(R.id.dot_1).getVisibility() == VISIBLE) {
                    eventActivity.noCamView.findViewById(R.id.anchor_cam).getGlobalVisibleRect(rectAnchorGlobal);
                    rectAnchor = ViewFinder.toLocalRect(rectAnchorGlobal, eventActivity.noCamView);

                    eventActivity.noCamView.findViewById(R.id.dot_1).getGlobalVisibleRect(rectTargetGlobal);
                    rectTarget = ViewFinder.toLocalRect(rectTargetGlobal, eventActivity.noCamView);

                    path.moveTo(rectAnchor.centerX(), rectAnchor.centerY());

                    rectF.left = margin;
                    rectF.top = rectTarget.centerY() - dotRadius * 2;
                    rectF.right = rectF.left + dotRadius * 2;
                    rectF.bottom = rectF.top + dotRadius * 2;
                    // This is a counter-clockwise quarter from the box's left middle to its bottom
                    // middle, ending on the dot's row at margin plus dotRadius.
                    path.arcTo(rectF, 180, -90);
                    path.lineTo(rectTarget.centerX(), rectTarget.centerY());
                }

                // A single drawPath strokes all subpaths; the moveTo calls keep them unconnected.
                canvas.drawPath(path, eventActivity.strokePaint);
            }
        }
    }

    public void setDrawDelegate(DrawDelegate drawDelegate) {
        this.drawDelegate = drawDelegate;
    }
}
