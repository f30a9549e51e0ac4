// Stand-in for Compose UI's LayoutIdKt: the layout id a measurable carries as its parent data.
package androidx.compose.ui.layout;

public final class LayoutIdKt {
    private LayoutIdKt() {
    }

    public static Object getLayoutId(layout.Measurable measurable) {
        return measurable.getParentData();
    }
}
