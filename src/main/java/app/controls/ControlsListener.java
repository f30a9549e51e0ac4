package app.controls;

/**
 * The player controls' listener type that ControlsCallbacks implements beside SwipeCallbacks; its
 * callers use no member of it.
 */
public interface ControlsListener {
}
