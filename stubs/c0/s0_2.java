// Stand-in for Compose foundation's TextFieldSelectionManager under its minified name: d the field state, n the dragged handle, b the offset mapping, i() the drag position, k() the value.
package c0;

import android.text.Layout;

public class s0_2 {
    public State d;
    public final g0.a1_2<Object> n = new g0.i1_2<>(null);
    public final Mapping b;
    // where a handle is being dragged, null when none is
    public x0.c_2 dragPosition;
    public z1.a0_2 value;

    public s0_2(Mapping offsetMapping, z1.a0_2 value) {
        this.b = offsetMapping;
        this.value = value;
    }

    // currentDragPosition
    public final x0.c_2 i() {
        return dragPosition;
    }

    // value
    public final z1.a0_2 k() {
        return value;
    }

    // OffsetMapping: o maps an offset in the original text to the shown one
    public interface Mapping {
        int o(int offset);
    }

    // the field's state: a its text, c() its layout (null before the first layout)
    public static final class State {
        public final Text a;
        private final LayoutProxy layout;

        public State(String text, Layout textLayout) {
            this.a = new Text(text);
            this.layout = textLayout == null ? null : new LayoutProxy(new LineLayout(textLayout));
        }

        public LayoutProxy c() {
            return layout;
        }
    }

    public static final class Text {
        public final String a;

        public Text(String text) {
            this.a = text;
        }
    }

    public static final class LayoutProxy {
        public final LineLayout a;

        public LayoutProxy(LineLayout layout) {
            this.a = layout;
        }
    }

    // TextLayoutResult's line queries, answered by an android.text.Layout: g line for offset, i/j line left/right, l/e line top/bottom
    public static final class LineLayout {
        private final Layout layout;

        public LineLayout(Layout layout) {
            this.layout = layout;
        }

        public int g(int offset) {
            return layout.getLineForOffset(offset);
        }

        public float i(int line) {
            return layout.getLineLeft(line);
        }

        public float j(int line) {
            return layout.getLineRight(line);
        }

        public float l(int line) {
            return layout.getLineTop(line);
        }

        public float e(int line) {
            return layout.getLineBottom(line);
        }
    }
}
