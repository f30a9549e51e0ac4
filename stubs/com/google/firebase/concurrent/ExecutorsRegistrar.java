// Stands in for Firebase's executors registrar (not served): the background, lite, blocking and main-thread executors.
package com.google.firebase.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.components.ComponentContainer;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorsRegistrar {
    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
    private static final ExecutorService LITE = Executors.newSingleThreadExecutor();
    private static final ExecutorService BLOCKING = Executors.newCachedThreadPool();

    public static Executor h(ComponentContainer container) {
        return BACKGROUND;
    }

    public static Executor a(ComponentContainer container) {
        return LITE;
    }

    public static Executor f(ComponentContainer container) {
        return BLOCKING;
    }

    public static Executor e(ComponentContainer container) {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
