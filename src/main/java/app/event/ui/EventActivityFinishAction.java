/*
 * Kotlin no-argument callback that dismisses the given PIN code dialog and then ends EventActivity
 * with finishAfterTransition, so the exit runs any activity transition. It returns null because it
 * gives the caller no value.
 */
package app.event.ui;

import android.app.Activity;

import com.lanvalio.event.EventActivity;

import kotlin.jvm.functions.Function0;

public final class EventActivityFinishAction implements Function0 {
    public final EventActivity activity;
    public final PinCodeDialog onFinish;

    public EventActivityFinishAction(EventActivity eventActivity, PinCodeDialog pinCodeDialog) {
        this.activity = eventActivity;
        this.onFinish = pinCodeDialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = EventActivity.DEFAULT_VALUE2;
        Activity eventActivity = this.activity;
        eventActivity.getClass();
        this.onFinish.dismiss();
        eventActivity.finishAfterTransition();
        return null;
    }
}
