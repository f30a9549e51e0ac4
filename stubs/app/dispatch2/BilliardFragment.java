// Stand-in for Compose foundation's text-field selection gesture observer as app.dispatch2.GestureHandler names it: taps, double taps and long presses at a packed position.
package app.dispatch2;

public interface BilliardFragment {
    boolean onTap(long position);

    boolean onDoubleTap(long position, OptionsFragment adjustment);

    boolean onLongPress(long position, ApiCallback adjustment);

    void onGestureEnd();
}
