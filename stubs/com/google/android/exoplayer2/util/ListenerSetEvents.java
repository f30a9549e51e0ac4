// Stand-in for the body of ExoPlayer ListenerSet's queued event (private there), which app.multidex.DispatchTask kind 3 runs: every listener holder of the snapshot is invoked with the event (the holder class is private, so through reflection).
package com.google.android.exoplayer2.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerSetEvents {
    private ListenerSetEvents() {
    }

    @SuppressWarnings("rawtypes")
    public static void iterate(CopyOnWriteArraySet listeners, int eventFlag, ListenerSet.Event event) {
        for (Object holder : listeners) {
            try {
                Method invoke = holder.getClass().getMethod("invoke", int.class, ListenerSet.Event.class);
                invoke.setAccessible(true);
                invoke.invoke(holder, eventFlag, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
