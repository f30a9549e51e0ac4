/*
 * Direction of a swipe, with None for no swipe.
 */
package app.ui2;

public enum SwipeDirection {
    None,
    Left,
    Right
}
