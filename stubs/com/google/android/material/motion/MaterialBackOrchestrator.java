// Stand-in for Material's MaterialBackOrchestrator (newer than the Material served here): registers a back callback on the view's window above other callbacks.
package com.google.android.material.motion;

import android.os.Build;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class MaterialBackOrchestrator {
    private final Runnable onBack;
    private final View view;
    private OnBackInvokedCallback callback;

    public MaterialBackOrchestrator(Runnable onBack, View view) {
        this.onBack = onBack;
        this.view = view;
    }

    public void startListeningForBackCallbacksWithPriorityOverlay() {
        if (Build.VERSION.SDK_INT >= 33 && callback == null) {
            OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
            if (dispatcher != null) {
                // Only the finished back gesture reaches onBack; Material's orchestrator also
                // forwards gesture progress to the view from API 34.
                callback = onBack::run;
                dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
            }
        }
    }
}
