/*
 * An immutable value of left, top, width and height in pixels, used as the start and end of a
 * BoundsAnimation.
 */
package com.lanvalio.support;

/**
 * A view's position and size in its overlay's coordinates, in pixels.
 */
public final class ViewBounds {
    public final int left;
    public final int top;
    public final int width;
    public final int height;

    public ViewBounds(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
