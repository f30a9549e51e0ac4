/*
 * Stores up to four untyped arguments and an integer selector so that one Runnable class can run
 * several unrelated deferred calls. Selector 0 passes a click listener, a JSON object and two
 * strings to SdkLambdas.runNew. Selector 1 passes a DefaultScheduler and its arguments to
 * SdkLambdas.run. Selector 2 reports an upstream-discarded media event, and any other selector
 * draws a view onto a canvas. Because run casts the stored objects back to the types its branch
 * expects, each caller must supply them in exactly that branch's order.
 */
package app.callbacks;

import android.graphics.Canvas;
import android.view.View;

import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import io.sentry.ILogger;
import io.sentry.android.core.internal.util.ScreenshotUtils;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class CallbackRunner implements Runnable {

    /**
     * Chooses the branch in run: 0, 1 and 2 are specific calls, and any other value falls through
     * to the view-drawing branch.
     */
    public final int selector;

    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CallbackRunner(Object first, Object second, Object third, Object fourth, int i) {
        this.selector = i;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        // The locals are not in field order: obj is first, obj2 is second, obj4 is third and obj3
        // is fourth, and the casts below rely on that mapping.
        int i = selector;
        Object obj4 = this.third;
        Object obj3 = this.fourth;
        Object obj2 = this.second;
        Object obj = this.first;
        switch (i) {
            case 0:
                app.sdk.SdkLambdas.runNew("com.facebook.appevents.suggestedevents.ViewOnClickListener$predictAndProcess$1", (ViewOnClickListener) obj3, (JSONObject) obj, (String) obj2, (String) obj4);
                return;
            case 1:
                app.sdk.SdkLambdas.run((DefaultScheduler) obj, "lambda$schedule$1", (TransportContext) obj2, (TransportScheduleCallback) obj4, (EventInternal) obj3);
                return;
            // Reads windowIndex from the dispatcher held in first and sends it, together with the
            // period id (third) and load data (fourth), to the listener held in second.
            case 2:
                ((MediaSourceEventListener) obj2).onUpstreamDiscarded(((MediaSourceEventListener.EventDispatcher) obj).windowIndex, (MediaSource.MediaPeriodId) obj4, (MediaLoadData) obj3);
                return;
            // Any unknown selector lands here, so first must be a View, second a Canvas, third a
            // CountDownLatch and fourth a logger. The latch is counted down only after draw
            // returns normally. A Throwable thrown by draw is logged at error level and does not
            // escape the runnable.
            default:
                try { ((View) obj).draw((Canvas) obj2); ((CountDownLatch) obj4).countDown(); } catch (Throwable e) { ((ILogger) obj3).log(io.sentry.SentryLevel.ERROR, "Taking screenshot failed (view.draw).", e); }
                return;
        }
    }

    /**
     * Fixes the selector at 0 and stores the listener in fourth and the second string in third,
     * which matches the casts in branch 0 of run.
     */
    public CallbackRunner(JSONObject jSONObject, String str, ViewOnClickListener viewOnClickListener, String str2) {
        this.selector = 0;
        this.first = jSONObject;
        this.second = str;
        this.fourth = viewOnClickListener;
        this.third = str2;
    }
}
