/*
 * Runs one of several visual steps on an EventCell, chosen by the int code given at construction.
 * Codes 0 and 1 fade the cell's two overlay views in and out. Every other code hands the cell to
 * the shared video preview loader from AppState. Each overlay is animated on its own, and a null
 * cell, binding, view or animator at any step skips only that overlay's animation.
 */
package app.ui2;

import android.view.View;
import android.view.ViewPropertyAnimator;

import app.billing.AppState;
import app.binding.EventCellBinding;

import com.lanvalio.EventCell;

public final class CellAnimationRunnable implements Runnable {
    /**
     * Cell to act on; it may be null, and both fade branches check for that before touching it.
     */
    public final /* synthetic */ EventCell f$0;
    /**
     * Selects the branch in run: 0 fades in, 1 fades out, and any other value binds the video
     * preview.
     */
    public final /* synthetic */ int f$1;

    public /* synthetic */ CellAnimationRunnable(EventCell eventCell, int i) {
        this.f$1 = i;
        this.f$0 = eventCell;
    }

    @Override
    public final void run() {
        EventCell eventCell = this.f$0;
        ViewPropertyAnimator viewPropertyAnimator = null;
        switch (this.f$1) {
            case 0: {
                EventCellBinding eventCellBinding;
                View view;
                ViewPropertyAnimator animate;
                ViewPropertyAnimator faded;
                ViewPropertyAnimator viewPropertyAnimator2;
                // Fade-in targets alpha 1 after a 230 ms delay and runs for 70 ms, so an overlay
                // reaches full opacity about 300 ms after run is called.
                if (eventCell != null && (eventCellBinding = eventCell.getBinding()) != null
                        && (view = eventCellBinding.overlayView) != null && (animate = view.animate()) != null
                        && (faded = animate.alpha(1.0f)) != null) {
                    viewPropertyAnimator2 = faded.setStartDelay(230);
                } else {
                    viewPropertyAnimator2 = null;
                }
                if (viewPropertyAnimator2 != null) {
                    // setDuration changes the same pending animation because each
                    // ViewPropertyAnimator call returns the animator it was called on, and the
                    // animation starts by itself without an explicit start call.
                    viewPropertyAnimator2.setDuration(70);
                }
                if (eventCell != null) {
                    EventCellBinding binding = eventCell.getBinding();
                    if (binding != null) {
                        // The secondary overlay is handled apart from the first, so a missing
                        // overlayView does not stop this one from fading in.
                        View view2 = binding.secondaryOverlayView;
                        if (view2 != null) {
                            ViewPropertyAnimator animate2 = view2.animate();
                            if (animate2 != null) {
                                ViewPropertyAnimator faded2 = animate2.alpha(1.0f);
                                if (faded2 != null) {
                                    viewPropertyAnimator = faded2.setStartDelay(230);
                                }
                            }
                        }
                    }
                }
                if (viewPropertyAnimator != null) {
                    viewPropertyAnimator.setDuration(70);
                }
                return;
            }
            case 1: {
                EventCellBinding eventCellBinding;
                View view;
                ViewPropertyAnimator animate;
                ViewPropertyAnimator viewPropertyAnimator2;
                // Fade-out has no start delay, so both overlays reach alpha 0 within 70 ms.
                if (eventCell != null && (eventCellBinding = eventCell.getBinding()) != null
                        && (view = eventCellBinding.overlayView) != null && (animate = view.animate()) != null) {
                    viewPropertyAnimator2 = animate.alpha(0.0f);
                } else {
                    viewPropertyAnimator2 = null;
                }
                if (viewPropertyAnimator2 != null) {
                    viewPropertyAnimator2.setDuration(70);
                }
                if (eventCell != null) {
                    EventCellBinding binding2 = eventCell.getBinding();
                    if (binding2 != null) {
                        View view3 = binding2.secondaryOverlayView;
                        if (view3 != null) {
                            ViewPropertyAnimator animate3 = view3.animate();
                            if (animate3 != null) {
                                viewPropertyAnimator = animate3.alpha(0.0f);
                            }
                        }
                    }
                }
                if (viewPropertyAnimator != null) {
                    viewPropertyAnimator.setDuration(70);
                }
                return;
            }
            // Codes 2 and 3 and any other value all pass the cell to the preview loader, and no
            // null check is made on the cell first.
            case 2:
                AppState.getVideoPreviewLoader().bindSource(eventCell);
                return;
            case 3: {
                int mode = EventListFragment.DEFAULT_MODE;
                AppState.getVideoPreviewLoader().bindSource(eventCell);
                return;
            }
            default:
                AppState.getVideoPreviewLoader().bindSource(eventCell);
                return;
        }
    }
}
