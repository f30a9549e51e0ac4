// Stand-in for Compose foundation's TextFieldState as the app.dispatch2 selection copies name it: the field's text layout (null before it is laid out), whether the toolbar shows and whether the selection handles show.
package app.textfield;

import android.text.Layout;

public final class MainScreen {
    public final g0.a1_2 showToolbar = new g0.i1_2<>(Boolean.FALSE);
    public final g0.a1_2 handleVisible = new g0.i1_2<>(Boolean.TRUE);
    public Layout layout;

    public Layout getHandle() {
        return layout;
    }

    public void setHandleVisible(boolean visible) {
        handleVisible.setValue(visible);
    }
}
