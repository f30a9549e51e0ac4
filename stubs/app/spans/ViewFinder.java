// Stand-in for Compose foundation's selection adjustment helpers under the name ApiCallback uses: boundaries, the moving edge, at least one character.
package app.spans;

import app.dispatch2.BaseFragment3;
import app.dispatch2.FooterViewHolder;
import app.dispatch2.Selection;
import app.dispatch2.SelectionSpan;
import app.dispatch2.SpanMode;

public final class ViewFinder {
    private ViewFinder() {
    }

    // adjustToBoundaries: Backward widens both edges to whole words, Forward to whole lines
    public static BaseFragment3 createSpan(SelectionSpan span, SpanMode mode) {
        // Word edges here are only runs of letters or digits, so an underscore or apostrophe
        // splits a word; Compose takes word boundaries from the text layout's word iterator.
        Selection sel = span.camera;
        boolean crossed = sel.start > sel.end;
        int low = Math.min(sel.start, sel.end);
        int high = Math.max(sel.start, sel.end);
        int from = boundaryBefore(sel.text, low, mode);
        int to = boundaryAfter(sel.text, high, mode);
        return crossed ? new BaseFragment3(sel.toAnchor(to), sel.toAnchor(from), true)
                : new BaseFragment3(sel.toAnchor(from), sel.toAnchor(to), false);
    }

    // updateSelectionBoundary: the moving edge follows its handle's raw offset
    public static FooterViewHolder resolveSpanEdge(SelectionSpan span, Selection sel, FooterViewHolder previous) {
        int offset = span.forward ? sel.start : sel.end;
        return offset == previous.position ? previous : sel.toAnchor(offset);
    }

    // ensureAtLeastOneChar: a collapsed selection on non-empty text takes the next (or last) character
    public static BaseFragment3 applySpan(BaseFragment3 selection, SelectionSpan span) {
        int length = span.camera.text.length();
        if (selection.first.position != selection.second.position || length == 0) {
            return selection;
        }
        int at = selection.first.position;
        if (at < length) {
            return new BaseFragment3(new FooterViewHolder(at), new FooterViewHolder(at + 1), false);
        }
        return new BaseFragment3(new FooterViewHolder(at), new FooterViewHolder(at - 1), true);
    }

    private static boolean isBoundary(char c, SpanMode mode) {
        return mode == SpanMode.Forward ? c == '\n' : !Character.isLetterOrDigit(c);
    }

    private static int boundaryBefore(String text, int offset, SpanMode mode) {
        int i = Math.min(offset, text.length());
        while (i > 0 && !isBoundary(text.charAt(i - 1), mode)) {
            i--;
        }
        return i;
    }

    private static int boundaryAfter(String text, int offset, SpanMode mode) {
        int i = Math.max(offset, 0);
        while (i < text.length() && !isBoundary(text.charAt(i), mode)) {
            i++;
        }
        return i;
    }
}
