// Stand-in for Compose UI's SuspendPointerInputElement (the pointerInput modifier element): its keys and handler block; no pointer events are delivered.
package androidx.compose.ui.input.pointer;

public final class SuspendPointerInputElement implements s0.l_2 {
    public final Object key1;
    public final Object key2;
    public final Object pointerInputHandler;

    public SuspendPointerInputElement(Object key1, Object key2, Object pointerInputHandler, int defaultsMask) {
        this.key1 = key1;
        this.key2 = (defaultsMask & 2) != 0 ? null : key2;
        this.pointerInputHandler = pointerInputHandler;
    }
}
