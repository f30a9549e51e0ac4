/*
 * Feeds every touch event to a GestureDetectorCompat built on a TouchGestureListener given this
 * view and 1, and holds a SwipeCallbacks listener.
 */
package com.lanvalio.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;

import app.scoreboard.TouchGestureListener;

import app.bowling.scoreboard.SwipeCallbacks;

public class SwipeView extends View {
    public GestureDetectorCompat gestureDetector;
    public SwipeCallbacks listener;
    /**
     * It is false by default, so events the detector declines are reported as unhandled.
     */
    public boolean consumeEvents = false;

    public SwipeView(Context context) {
        super(context);
        TouchGestureListener gestureListener = new TouchGestureListener(this, 1);
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TouchGestureListener gestureListener = new TouchGestureListener(this, 1);
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
    }

    public SwipeCallbacks getListener() {
        return listener;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The detector always sees the event first. Returning true keeps this view receiving the
        // rest of a gesture, so with consumeEvents set, events are claimed even when the detector
        // declines them, such as an ACTION_DOWN.
        return gestureDetector.onTouchEvent(event) || consumeEvents;
    }

    public void setConsumeEvents(boolean consumeEvents) {
        this.consumeEvents = consumeEvents;
    }

    public void setListener(SwipeCallbacks listener) {
        this.listener = listener;
    }
}
