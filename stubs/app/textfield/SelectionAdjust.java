// Stand-in for Compose foundation's SelectionAdjustment companion under the name the text-selection copies use: the shared adjustments.
package app.textfield;

import app.dispatch2.AuthListener;
import app.dispatch2.BaseFragment3;
import app.dispatch2.OptionsFragment;
import app.dispatch2.Selection;
import app.dispatch2.SpanMode;
import app.spans.ViewFinder;

public final class SelectionAdjust {
    // Word: both edges widened to whole words; also what a word-accelerated adjustment starts from
    public static final OptionsFragment word = span -> ViewFinder.createSpan(span, SpanMode.Backward);
    public static final OptionsFragment resolver = word;
    // Character: the raw handle offsets, at least one character wide
    public static final OptionsFragment character = span -> {
        Selection sel = span.camera;
        BaseFragment3 raw = new BaseFragment3(sel.toAnchor(sel.start), sel.toAnchor(sel.end), span.getMode() == AuthListener.CROSSED);
        return ViewFinder.applySpan(raw, span);
    };

    private SelectionAdjust() {
    }
}
