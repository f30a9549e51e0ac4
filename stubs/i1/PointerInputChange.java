// Stand-in for Compose UI's PointerInputChange: a is the pointer id, d whether it is pressed, a() consumes the change.
package i1;

public final class PointerInputChange {
    public final long a;
    public final boolean d;
    // packed x0.c_2 offsets
    public final long position;
    public final long previousPosition;
    public boolean consumed;

    public PointerInputChange(long id, boolean pressed, long position, long previousPosition) {
        this.a = id;
        this.d = pressed;
        this.position = position;
        this.previousPosition = previousPosition;
    }

    // consume
    public void a() {
        consumed = true;
    }
}
