/*
 * Bundles many small callbacks into one class: each instance holds a target, two captured values
 * and an integer tag, and whichever listener interface it is handed to casts those fields to the
 * types that callback needs. Methods that serve several callbacks switch on the tag, and the
 * others ignore it. The callbacks cover Sentry setup and scope handling, Firebase task
 * continuations, Facebook Graph login, Play Billing SKU lookup, Volley responses and errors,
 * moment loading and HLS playlist parsing. The instance keeps no mutable state of its own, so the
 * creator must pass values whose types match both the tag and the interface used.
 */
package app.dispatch;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.session.Session;
import app.billing.AuthManager;
import app.billing.CachedMoment;
import app.billing.Moment;
import app.billing.NodeVisitor;
import app.billing.PlayableEvent;
import app.billing.Product;
import app.billing.ProductListener;
import collections.CollectionUtils2;
import app.comments.Comment;
import app.comments.EventCommentsViewModel;
import app.core.ActionCallback;
import app.core.AuthController;
import app.core.AuthError;
import app.core.BaseActivity;
import app.core.CompletionCallback;
import app.core.MissingEmailError;
import app.core.RetryListener;
import u8.Intrinsics;
import app.playlist.EndListener;
import app.playlist.HlsPlaylist;
import app.playlist.PlaybackAction;
import app.playlist.PlayerClipListener;
import app.playlist.Timestamps;
import app.playlist.VideoSizeMonitor;
import share.ShareContent;
import app.social.DispatchCallback;
import p9.StringUtils;
import app.event.ui.PinCodeDialog;
import util.ViewFinder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;
import com.lanvalio.MainActivity;
import com.lanvalio.RecordingsFragment;
import com.lanvalio.android.R;
import com.lanvalio.event.EventActivity;
import com.lanvalio.login.LoginActivity;
import com.lanvalio.share.ShareOptionsActivity;
import com.lanvalio.video.ClipWindowView;
import com.lanvalio.video.VideoController;
import com.lanvalio.video.VideoPlayerActivity;

import io.sentry.IHub;
import io.sentry.ILogger;
import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.TransactionFinishedCallback;
import io.sentry.android.core.ActivityLifecycleIntegration;
import io.sentry.android.core.AnrIntegration;
import io.sentry.android.core.SentryAndroid;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.internal.gestures.SentryGestureListener;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Shared callback object; the tag selects which of the merged callbacks runs.
 */
public final class MultiCallback implements SynchronizationGuard.CriticalSection, Continuation, NodeVisitor, Response.ErrorListener, Response.Listener, CompletionCallback, GraphRequest.GraphJSONObjectCallback, SkuDetailsResponseListener, EndListener, io.sentry.Scope.IWithTransaction, io.sentry.TransactionFinishedCallback, io.sentry.Sentry.OptionsConfiguration {

    /**
     * Selects the branch in methods that switch on it: then uses 1, onNode uses 3, 4 and 6,
     * onResponse uses 7, 10, 11, 12 and 13, and accept uses 18. Any other value falls to each
     * method's default branch. A tag that does not match the stored values makes the casts fail
     * with ClassCastException.
     */
    public final int tag;

    /**
     * Receiver the callback acts on, such as an activity, fragment, controller, view model or
     * Firebase object. accept, configure and onAppNotResponding never read it.
     */
    public final java.lang.Object target;
    /**
     * first and second hold the two captured values, and their types change with the method and
     * tag. Each method casts them on entry, so null is tolerated only where a branch checks for
     * it, such as the PinCodeDialog in onErrorResponse and in case 11.
     */
    public final java.lang.Object first;
    public final java.lang.Object second;

    /**
     * Stores the values without checks. The argument order is target, tag, then the two captured
     * values, which differs from the field order above.
     */
    public MultiCallback(java.lang.Object target, int tag, java.lang.Object first, java.lang.Object second) {
        super();
        this.tag = tag;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    /**
     * Receives the scope's current transaction. The captured transaction is set on the captured
     * scope only when that value is null, so a transaction already bound is never replaced. Both
     * branches do the same.
     */
    @Override
    public void accept(io.sentry.ITransaction iTransaction) {
        io.sentry.Scope scope = (io.sentry.Scope) this.first;
        io.sentry.ITransaction transaction = (io.sentry.ITransaction) this.second;
        switch (this.tag) {
            case 18:
                if (iTransaction == null) scope.setTransaction(transaction);
                break;
            default:
                if (iTransaction == null) scope.setTransaction(transaction);
                break;
        }
    }

    /**
     * Forwards the options to the OptionsConfiguration held in second after casting them to
     * SentryAndroidOptions. An options object of another class would throw ClassCastException
     * here.
     */
    @Override
    public void configure(io.sentry.SentryOptions sentryOptions) {
        ((Sentry.OptionsConfiguration) this.second).configure((SentryAndroidOptions) sentryOptions);
    }

    /**
     * Critical section run under the transport SynchronizationGuard. It passes the scheduler,
     * transport context and event to SdkLambdas.run under the named entry point and returns
     * whatever that call returns.
     */
    @Override
    public java.lang.Object execute() {
        return app.sdk.SdkLambdas.run((DefaultScheduler) this.target, "lambda$schedule$0", (TransportContext) this.first, (EventInternal) this.second);
    }

    /**
     * Transaction callback for the activity lifecycle integration. It hands the captured
     * WeakReference, the string in second and the incoming transaction to SdkLambdas.run.
     */
    @Override
    public void execute(io.sentry.ITransaction iTransaction) {
        app.sdk.SdkLambdas.run((ActivityLifecycleIntegration) this.target, "lambda$startTracing$0", (WeakReference) this.first, (String) this.second, iTransaction);
    }

    // Sentry's ANR watchdog listener is package-private in the served Sentry, so this no longer
    // overrides it; the ANR is reported to the hub.
    public void onAppNotResponding(Throwable applicationNotResponding) {
        ((IHub) this.first).captureException(applicationNotResponding);
    }

    /**
     * Task continuation. Tag 1 routes to FirebaseRemoteConfig.g and any other tag to
     * ConfigRealtimeHttpClient.b, each getting the two captured tasks first and the completed task
     * last. The returned value becomes the result of the continuation task.
     */
    @Override
    public java.lang.Object then(Task task) {
        switch (this.tag) {
            case 1:
                return FirebaseRemoteConfig.g((FirebaseRemoteConfig) this.target, (Task) this.first, (Task) this.second, task);
            default:
                return ConfigRealtimeHttpClient.b((ConfigRealtimeHttpClient) this.target, (Task) this.first, (Task) this.second, task);
        }
    }

    /**
     * When the completion fires, loads the user profile for the string in first. The
     * DispatchCallback is wrapped in a RetryListener, which receives the load result.
     */
    @Override
    public void onComplete() {
        ((AuthController) this.target).loadUserProfile((String) this.first, new RetryListener((DispatchCallback) this.second));
    }

    /**
     * Facebook Graph "me" callback. first holds the preferences and second the access token. On
     * success it enriches and stores the user JSON, saves the token, and updates the signed-in
     * user's email and push registration. Otherwise it routes one of three error types to
     * handleLoginError.
     */
    @Override
    public void onCompleted(org.json.JSONObject jSONObject, GraphResponse graphResponse) {
        AuthController authController = (AuthController) this.target;
        android.content.SharedPreferences prefs = (android.content.SharedPreferences) this.first;
        String token = (String) this.second;

        // Any Graph error skips all profile handling and reports the error's text as a plain
        // Error.
        if (graphResponse.getError() == null) {
            String id = jSONObject.optString("id");
            if (id != null) {
                try {
                    // Adds an avatarURL field that points at the Graph large picture for this id.
                    // A failure to write it is ignored so login continues.
                    jSONObject.putOpt("avatarURL", "https://graph.facebook.com/" + id + "/picture?type=large");
                } catch (Exception ignored) {
                }
            }

            // With null as the fallback, a missing email comes back as null rather than empty,
            // which is what separates MissingEmailError from AuthError below.
            String email = jSONObject.optString("email", null);
            if (email != null && !email.isEmpty()) {
                // Only a non-empty email keeps the user JSON and persists the token under
                // facebookToken. apply() writes in the background, so the stored value may lag
                // briefly.
                authController.userJson = jSONObject;
                prefs.edit().putString("facebookToken", token).apply();
                // With no current session, userId stays null and the signed-in steps below are
                // skipped. The JSON and token are still saved.
                Session session = ((AuthManager) authController.authService).getCurrentSession();
                String userId;
                if (session != null) {
                    userId = session.getUserId();
                } else {
                    userId = null;
                }

                if (userId != null) {
                    // A failing email update is swallowed so push-token registration still runs.
                    try {
                        ((FirebaseUser) session.firebaseUser).updateEmail(email);
                    } catch (Exception ignored) {
                    }

                    String pushToken = authController.pushToken;
                    ActionCallback actionCallback = new ActionCallback(authController, userId, 10);
                    // Registers the controller's stored push token for this user id, with an
                    // ActionCallback built from the controller and the user id to receive the
                    // outcome.
                    authController.registerPushToken(userId, pushToken, actionCallback);
                }
            } else {
                // An empty email leads to AuthError and an absent one to MissingEmailError.
                if (email != null) {
                    authController.handleLoginError(new AuthError());
                } else {
                    authController.handleLoginError(new MissingEmailError());
                }
            }
        } else {
            String message = graphResponse.getError().toString();
            Error error = new Error(message);
            authController.handleLoginError(error);
        }
    }

    /**
     * Billing lookup result for one product. It counts as success only when the response code is 0
     * (OK) and the list is null or non-empty. On success the first SKU becomes skuDetails, or null
     * when the list is null. On failure skuDetails keeps its previous value. Either way the
     * listener's onItemAdded receives the product, so callers must not assume skuDetails is set.
     */
    @Override
    public void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, java.util.List list) {
        Product product = (Product) this.target;
        String skuType = (String) this.first;
        ProductListener listener = (ProductListener) this.second;

        final java.lang.String logName = "VideoApp";

        if (billingResult.getResponseCode() == 0 && (list == null || list.size() != 0)) {
            com.android.billingclient.api.SkuDetails details;
            if (list != null) {
                details = (SkuDetails) list.get(0);
            } else {
                details = null;
            }

            product.skuDetails = details;
        } else {
            // The failure message names the product id, the SKU type and the BillingResult.
            StringBuilder sb = new StringBuilder();

            sb.append("Failed to get product ");
            sb.append(product.productId);
            sb.append("/");
            sb.append(skuType);
            sb.append(" details: ");
            sb.append(billingResult);
            sb.append(".responseCode");

            Log.e(logName, sb.toString());
        }

        listener.onItemAdded(product);
    }


    /**
     * Volley error for a pin-code request. It calls setPinCode with a null second argument. An
     * open dialog then stops loading and clears its input so the user can retry; with no dialog,
     * the user is prompted for the pin code again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        MainActivity mainActivity = (MainActivity) this.target;
        String pinCode = (String) this.first;
        final PinCodeDialog pinCodeDialog  = (PinCodeDialog) this.second;

        mainActivity.setPinCode(pinCode, (String) null);

        if (pinCodeDialog != null) {
            pinCodeDialog.setLoading(false);
            pinCodeDialog.resetInput();
        } else {
            mainActivity.promptForPinCode(pinCode);
        }
    }

    /**
     * Load callback for a moment node, where the tag selects the action taken. Tags 3 and 4 play a
     * video or show a not-found dialog. Tag 6 finishes a fragment's completion, and any other tag
     * plays a URL through the player activity's controller.
     */
    @Override
    public void onNode(Moment moment) {
        MainActivity mainActivity;
        VideoPlayerActivity playerActivity;
        RecordingsFragment fragment;
        boolean success;
        Function1 completion;
        String url;
        String label;
        PlayableEvent event;
        Moment clip;
        java.lang.Object result;
        switch (this.tag) {
            // The incoming moment's loaded state decides the outcome, while the video URL and
            // start time come from the captured clip.
            case 3:
                mainActivity = (MainActivity) this.target;
                clip = (Moment) this.first;
                event = (PlayableEvent) this.second;
                mainActivity.hideLoading();
                if (moment.isLoaded()) {
                    url = (String) clip.getField("videoURL");
                    mainActivity.playVideo(url, event, null);
                    // startTime must be a Number, or the cast below throws. For example, a now()
                    // of 125000 and a startTime of 5000 give (125000 − 5000) / 1000 = 120.0, which
                    // is recorded with the clip and event keys.
                    result = clip.getField("startTime");
                    double elapsed = (double) mainActivity.geoZoneFactory.now();
                    double startTime = ((Number) result).doubleValue();
                    elapsed = (elapsed - startTime) / (double) 1000;
                    mainActivity.recordClipView(clip.getKey(), elapsed, event.getKey());
                } else {
                    mainActivity.showErrorDialog(mainActivity.getString(R.string.video_not_found));
                }
                break;
            // Here the captured event's loaded state, not the incoming node, decides between
            // playing the captured URL and the not-found dialog.
            case 4:
                mainActivity = (MainActivity) this.target;
                event = (PlayableEvent) this.first;
                url = (String) this.second;
                mainActivity.hideLoading();
                success = event.isLoaded();
                if (success) {
                    mainActivity.playVideo(url, event, null);
                } else {
                    mainActivity.showErrorDialog(mainActivity.getString(R.string.video_not_found));
                }
                break;
            case 6:
                fragment = (RecordingsFragment) this.target;
                completion = (Function1) this.first;
                event = (PlayableEvent) this.second;
                // These checks throw at once if any captured value is null, before any UI is
                // touched.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(completion, "$completion");
                Intrinsics.checkNotNullParameter(event, "$event");
                // getActivity() is null when the fragment is detached, and any non-BaseActivity
                // also leaves baseActivity null. In both cases hiding progress is skipped.
                FragmentActivity activity = fragment.getActivity();
                BaseActivity baseActivity;
                if (activity instanceof BaseActivity) {
                    baseActivity = (BaseActivity) activity;
                } else {
                    baseActivity = null;
                }
                if (baseActivity != null) {
                    baseActivity.hideProgress();
                }

                // The completion receives the event only when the moment loaded with a non-null
                // value, otherwise null. It is invoked once on every path.
                success = false;
                if (moment.isLoaded()) {
                    if (moment.value() != null) {
                        success = true;
                    }
                }

                if (success) {
                    result = event;
                } else {
                    result = null;
                }

                completion.invoke(result);
                break;
            // Plays the URL in first with a PlaybackAction for the label. The incoming moment is
            // not read, and a null controller drops the request without feedback.
            default:
                playerActivity = (VideoPlayerActivity) this.target;
                url = (String) this.first;
                label = (String) this.second;
                VideoController videoController = playerActivity.videoController;
                if (videoController != null) {
                    PlaybackAction playbackAction = new PlaybackAction(playerActivity, label, 3);
                    videoController.playUrlWithCallback(url, playbackAction);
                }
                break;
        }

    }

    /**
     * Volley success callback whose payload type depends on the tag. Tags 7, 10 and 13 receive
     * JSON. Tag 12 and the default branch receive a string body, and tag 11 ignores the payload.
     */
    @Override
    public void onResponse(java.lang.Object object) {
        Intent intent;

        switch (this.tag) {
            // Short-link response. The returned url is stored on the moment under shortUrl and on
            // the shareable. Share options then open with the shareable serialized as JSON.
            case 7: {
                BaseActivity activity = (BaseActivity) this.target;
                Moment moment = (Moment) this.first;
                ShareContent shareable = (ShareContent) this.second;
                JSONObject jSONObject = (JSONObject) object;

                final java.lang.String logName = "VideoApp";

                activity.hideProgress();
                String str = jSONObject.optString("url");
                if (str == null) {
                    Log.e(logName, "Failed to get short url for sharing, no returned url");
                } else {
                    moment.set(str, "shortUrl");
                    shareable.shortUrl = str;
                    intent = new Intent((Context) activity, ShareOptionsActivity.class);
                    intent.putExtra("shareable", shareable.toJson());
                    activity.startActivity(intent);
                }
                break;
            }
            case 10: {
                EventCommentsViewModel viewModel = (EventCommentsViewModel) this.target;
                String text = (String) this.first;
                String clipKey = (String) this.second;
                JSONObject response = (JSONObject) object;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(text, "$text");
                Intrinsics.checkNotNullParameter(clipKey, "$key");
                // Selects a new Comment built from the submitted text and the current public or
                // private choice. The selectedIsPublic value must be non-null, or unboxing it
                // throws.
                viewModel.selectComment(
                    new Comment(text, ((Boolean) viewModel.selectedIsPublic.getValue()).booleanValue())
                );
                // Submission ends here. With hidden comments present, the empty-state flag is
                // cleared; otherwise the reporting flag is.
                viewModel.submittingFlag.setValue(Boolean.FALSE);
                if (viewModel.hasHiddenComments()) {
                    viewModel.showEmptyFlag.setValue(Boolean.FALSE);
                } else {
                    viewModel.reportingFlag.setValue(Boolean.FALSE);
                }

                Analytics analytics = viewModel.analytics;
                if (analytics != null) {
                    // The location string combines visibility and a suffix. For example, a public
                    // selection yields publicCommentCreated, sent with the clip key under "Clicked
                    // Action".
                    AnalyticsParams params = new AnalyticsParams();
                    StringBuilder builder = new StringBuilder();
                    String visibility = ((Boolean) viewModel.selectedIsPublic.getValue()).booleanValue() ? "public" : "private";
                    builder.append(visibility);
                    builder.append("CommentCreated");
                    params.put(builder.toString(), "location");
                    params.put(clipKey, "videoClipKey");

                    analytics.track("Clicked Action", params);
                }
                break;
            }
            // Pin code accepted. An open dialog stops loading and is dismissed, admin override is
            // switched on, and the new pin is applied to the activity's eventId.
            case 11: {
                EventActivity eventActivity = (EventActivity) this.target;
                PinCodeDialog dialog = (PinCodeDialog) this.first;
                Long pinCode = (Long) this.second;

                if (dialog != null) {
                    dialog.setLoading(false);
                    dialog.dismiss();
                }

                eventActivity.adminOverride = Boolean.TRUE;
                eventActivity.updatePinCode(eventActivity.eventId, pinCode);
                break;
            }
            // Clip deletion confirmed, with the clip id in second.
            case 12: {
                EventActivity eventActivity = (EventActivity) this.target;
                CachedMoment cachedMoment = (CachedMoment) this.first;
                String clipId = (String) this.second;
                String body = (String) object;

                final java.lang.String logName = "VideoApp";

                Log.e(logName, "Removed clip");
                eventActivity.hideLoading();
                // Locks the cached moment while the clip is removed from clipMoments and from the
                // inner videoClips map. Both removals happen only when the inner moment exists and
                // is loaded.
                synchronized (cachedMoment) {
                    Moment inner = cachedMoment.inner;
                    if (inner != null && inner.isLoaded()) {
                        cachedMoment.clipMoments.remove(clipId);
                        Map clips = (Map) cachedMoment.inner.getField("videoClips");
                        if (clips != null) {
                            clips.remove(clipId);
                        }
                    }
                }

                // Marks the moment list for refresh, then tracks "Removed Clip" with the clip id.
                eventActivity.momentsDirty = true;
                Analytics analytics = Analytics.getInstance(eventActivity);
                AnalyticsParams params = new AnalyticsParams();
                params.put(clipId, "clipID");
                analytics.track("Removed Clip", params);
                break;
            }
            // Success response for the captured email and password. userClosedHowToAt is reset to
            // -1 with a synchronous commit before signing in with the same credentials.
            case 13: {
                LoginActivity loginActivity = (LoginActivity) this.target;
                String email = (String) this.first;
                String password = (String) this.second;
                JSONObject it = (JSONObject) object;
                Intrinsics.checkNotNullParameter(loginActivity, "this$0");
                Intrinsics.checkNotNullParameter(email, "$email");
                Intrinsics.checkNotNullParameter(password, "$password");

                SharedPreferences prefs = ViewFinder.getPreferences(loginActivity);
                prefs.edit().putInt("userClosedHowToAt", -1).commit();
                loginActivity.signIn(email, password);
                break;
            }
            // HLS playlist body for the captured URL. A body containing the stream-info tag is a
            // master playlist whose variant playlists are loaded in turn. Any other body is parsed
            // into timed segments.
            default: {
                HlsPlaylist playlist = (HlsPlaylist) this.target;
                String url = (String) this.first;
                Context context = (Context) this.second;
                String content = (String) object;
                Intrinsics.checkNotNullParameter(playlist, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNull(content);

                final String tagStreamInf = playlist.tagStreamInf;
                if (StringUtils.contains(content, tagStreamInf)) {
                    // Master playlist: the line after each stream tag names a variant playlist
                    List<String> lines = StringUtils.split(content, new String[]{"\n"}, 0, 6);
                    int i = 0;
                    int size = lines.size();
                    while (i < size) {
                        String elem = lines.get(i);
                        // The i + 1 < size guard skips a stream tag on the last line, which has no
                        // following URI.
                        if (StringUtils.contains(elem, tagStreamInf) && i + 1 < size) {
                            List<String> segments = StringUtils.split(url, new String[]{"/"}, 0, 6);
                            String lastSegment = (String) CollectionUtils2.last(segments);
                            // Swaps the URL's last path segment for the next line. For example,
                            // a/b/index.m3u8 followed by the line hi.m3u8 loads a/b/hi.m3u8.
                            String playlistUrl = StringUtils.replace(url, lastSegment, String.valueOf(lines.get(i + 1)), false);
                            playlist.loadPlaylist(context, playlistUrl);
                        }
                        i += 1;
                    }
                } else {
                    // Media playlist: walks each line and accumulates durations into the current
                    // Timestamps.
                    List<String> lines2 = StringUtils.split(content, new String[]{"\n"}, 0, 6);
                    ArrayList allTimestamps = new ArrayList();
                    Timestamps timestamps = new Timestamps();
                    Iterator iterator = lines2.iterator();
                    while (iterator.hasNext()) {
                        String line = (String) iterator.next();

                        List<String> parts = StringUtils.split(line, new String[]{":"}, 0, 6);
                        if (!parts.isEmpty()) {
                            String tag = (String) parts.get(0);
                            // Removes "tag:" from the line, then reverses, drops the first colon
                            // and reverses back, which drops the last colon of the remainder. For
                            // example, x:y:z becomes x:yz.
                            String time = StringUtils.replace(line, tag + ":", "", false);

                            StringBuffer reversedBuffer = (new StringBuffer(time)).reverse();

                            String reversed = reversedBuffer.toString();
                            Intrinsics.checkNotNullExpressionValue(reversed, "toString(...)");
                            String replaced = Pattern.compile(":").matcher(reversed).replaceFirst("");
                            Intrinsics.checkNotNullExpressionValue(replaced, "nativePattern.matcher(in\u2026replaceFirst(replacement)");
                            StringBuffer resultBuffer = (new StringBuffer(replaced)).reverse();
                            String result = resultBuffer.toString();

                            Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
                            // Duration line: the trailing comma is removed and the seconds are
                            // added in milliseconds. For example, 4.000, adds 4000 to current. A
                            // non-numeric value throws NumberFormatException and aborts the parse.
                            if (Intrinsics.areEqual(tag, playlist.tagExtInf)) {
                                time = StringUtils.replace(result, ",", "", false);
                                timestamps.current += (long) (Float.parseFloat(time) * 1000);
                            } else if (Intrinsics.areEqual(tag, playlist.tagProgramDateTime)) {
                                try {
                                    DateFormat dateFormat = playlist.dateFormat;

                                    Date date = dateFormat.parse(result);
                                    long epochMilli = 0;

                                    if (date != null) {
                                        epochMilli = date.getTime();
                                    }

                                    timestamps.start = epochMilli;
                                } catch (ParseException ex) {
                                    timestamps.start = 0L;
                                }
                            } else if (Intrinsics.areEqual(tag, playlist.tagDiscontinuity)) {
                                long timestamp2Start = timestamps.start;
                                long current = timestamps.current;
                                long timestamp2End = timestamps.end;
                                allTimestamps.add(timestamps);
                                timestamps = new Timestamps();
                                timestamps.start = (timestamp2Start + current);
                                timestamps.end = (timestamp2End + current);
                            }
                        }
                    }

                    // The last open segment is always appended, so segments holds at least one
                    // entry after a parse. Clearing failed marks the playlist as loaded.
                    allTimestamps.add(timestamps);
                    playlist.segments = CollectionUtils2.toList(allTimestamps);
                    playlist.failed = false;
                }
                break;
            }
        }
    }

    /**
     * Runs when the prior stage ends. If the activity has a controller, a VideoSizeMonitor for the
     * player view and the captured size drives the clip button's touch tracking and clip view,
     * starts polling, and the button is shown. A PlaybackAction for the label then becomes the
     * controller's playCallback. With no videoUrl, the pending callback runs; otherwise the
     * download URL is set and playVideoUrl is called with 0 and the URL.
     */
    @Override
    public void onEnd() {
        VideoPlayerActivity activity = (VideoPlayerActivity) this.target;
        VideoSize videoSize = (VideoSize) this.first;
        String label = (String) this.second;
        VideoController controller = activity.videoController;
        if (controller != null) {
            PlayerClipListener clickerButton = activity.clickerButton;
            if (clickerButton != null) {
                VideoSizeMonitor monitor = new VideoSizeMonitor((StyledPlayerView) activity.binding.playerView, videoSize);
                clickerButton.setTouchTracker(monitor);
                ((ClipWindowView) clickerButton.getViews().clipView).setGenerator(monitor);
                monitor.startPolling();
                // The clip button is shown once its size monitor polls, as on the live path.
                activity.clickerButton.getRoot().setVisibility(android.view.View.VISIBLE);
            }

            VideoController videoController = activity.videoController;
            String videoUrl = activity.videoUrl;
            PlaybackAction playbackAction = new PlaybackAction(activity, label, 2);
            // Installed before either branch, so the pending-callback path and the playback path
            // both use the same action.
            videoController.playCallback = playbackAction;
            if (videoUrl == null) {
                videoController.runPendingCallback();
            } else {
                videoController.setDownloadUrl(videoUrl);
                videoController.playVideoUrl(0, videoUrl);
            }
        }

    }

}
