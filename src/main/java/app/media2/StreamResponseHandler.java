/*
 * Kotlin one-argument callback whose behavior depends on the action code given at construction.
 * Codes 0 and 2 take a server response map, store the selected user and the stream URL on the
 * activity, and start the live stream with a signed URL. Code 1 posts a deferred action to the
 * main thread. Every other code treats the map as an error: it stops recording, shows an error
 * message and offers a dialog to switch to highlights mode or retry. invoke forwards every
 * argument to handleResponse whatever the code.
 */
package app.media2;

import android.view.View;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import util.ViewFinder;

import com.lanvalio.android.R;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class StreamResponseHandler extends Lambda implements Function1 {
    /**
     * Selects the branch in handleResponse: 0, 1 and 2 have their own cases, and any other value
     * takes the error path.
     */
    public final int action;
    public final VideoRecordActivity activity;

    public StreamResponseHandler(VideoRecordActivity videoRecordActivity, int i) {
        super(1);
        this.action = i;
        this.activity = videoRecordActivity;
    }

    public final void handleResponse(Map<String, ? extends Object> map) {
        int i = this.action;
        VideoRecordActivity videoRecordActivity = this.activity;
        switch (i) {
            case 0:
                // A value that is not a string is stored as null for either key. A missing stream
                // URL then throws at checkNotNull before any stream starts, while a missing user
                // ID is passed on as null.
                Intrinsics.checkNotNullParameter(map, "json");
                Object obj = map.get("selectedUserID");
                videoRecordActivity.selectedUserId = obj instanceof String ? (String) obj : null;
                Object obj2 = map.get("liveStreamURL");
                videoRecordActivity.liveStreamUrl = obj2 instanceof String ? (String) obj2 : null;
                Intrinsics.checkNotNull(videoRecordActivity.liveStreamUrl);
                videoRecordActivity.startLiveStream(videoRecordActivity.buildSignedUrl(videoRecordActivity.liveStreamUrl, videoRecordActivity.selectedUserId));
                return;
            case 1:
                // Ignores the map; the response only triggers deferred action 20 on the main
                // thread.
                videoRecordActivity.runOnMainThread(new DeferredAction(videoRecordActivity, 20));
                return;
            case 2:
                // Same handling as case 0.
                Intrinsics.checkNotNullParameter(map, "json");
                Object obj3 = map.get("selectedUserID");
                videoRecordActivity.selectedUserId = obj3 instanceof String ? (String) obj3 : null;
                Object obj4 = map.get("liveStreamURL");
                videoRecordActivity.liveStreamUrl = obj4 instanceof String ? (String) obj4 : null;
                Intrinsics.checkNotNull(videoRecordActivity.liveStreamUrl);
                videoRecordActivity.startLiveStream(videoRecordActivity.buildSignedUrl(videoRecordActivity.liveStreamUrl, videoRecordActivity.selectedUserId));
                return;
            default:
                // The error path accepts a null map: code and message then read as null, and the
                // generic internal-error text is shown.
                videoRecordActivity.stopRecording();
                Object obj5 = map != null ? map.get("code") : null;
                String str = obj5 instanceof String ? (String) obj5 : null;
                Object obj6 = map != null ? map.get("message") : null;
                String str2 = obj6 instanceof String ? (String) obj6 : null;
                // The concurrency-limit code takes priority over any server message.
                boolean areEqual = Intrinsics.areEqual(str, "concurrent_live_stream_count_exceeded");
                if (areEqual) {
                    // Only a Double is used, truncated to an int, so 3.0 replaces the placeholder
                    // with "3"; a missing or non-Double value shows "?".
                    Object lookupPath = ViewFinder.lookupPath("data.maxConcurrentLiveStreams", map);
                    Double valueOf = lookupPath instanceof Double ? (Double) lookupPath : null;
                    String string2 = videoRecordActivity.getString(R.string.max_live_stream_exceeded);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    String countText;
                    if (valueOf != null) {
                        countText = Integer.valueOf((int) valueOf.doubleValue()).toString();
                    } else {
                        countText = "?";
                    }
                    // Replaces every literal "[count]" in the localized text; false makes the
                    // match case-sensitive.
                    videoRecordActivity.getBinding().errorLabel.setText(StringsKt.replace(string2, "[count]", countText, false));
                } else if (str2 != null) {
                    videoRecordActivity.getBinding().errorLabel.setText(str2);
                } else {
                    videoRecordActivity.getBinding().errorLabel.setText(videoRecordActivity.getString(R.string.internal_error));
                }
                // The error label takes the place of the loading view.
                videoRecordActivity.getBinding().errorLabel.setVisibility(View.VISIBLE);
                videoRecordActivity.getBinding().loadingView.setVisibility(View.GONE);
                SafeAlertDialogBuilder alertDialogBuilder = new SafeAlertDialogBuilder(videoRecordActivity);
                alertDialogBuilder.setTitle(R.string.stream_init_error);
                // Not cancelable, so the user must pick highlights mode (listener 1) or retry
                // (listener 2).
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setMessage(R.string.switch_to_highlight);
                alertDialogBuilder.setPositiveButton(R.string.highlights_mode, new DialogClickListener(videoRecordActivity, 1));
                alertDialogBuilder.setNegativeButton(R.string.retry, new DialogClickListener(videoRecordActivity, 2));
                alertDialogBuilder.show();
                return;
        }
    }

    /**
     * All four branches are the same, so the action code only matters inside handleResponse; an
     * argument that is neither null nor a Map fails the cast.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                handleResponse((Map) obj);
                return unit;
            case 1:
                handleResponse((Map) obj);
                return unit;
            case 2:
                handleResponse((Map) obj);
                return unit;
            default:
                handleResponse((Map) obj);
                return unit;
        }
    }
}
