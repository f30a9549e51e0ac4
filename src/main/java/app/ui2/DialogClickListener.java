/*
 * Handles a click in one of several app dialogs, choosing the action by mode and reading its
 * inputs from three untyped slots whose types each mode fixes by casting. Picker modes use which
 * to index a list of LabeledItem entries and branch on the chosen detail string to open reels,
 * share clips, tag clips or show reel pickers. Prompt modes read an EditText and update a
 * company's social links or sign in. The remaining modes send changes through the app's request or
 * delete calls, passing callback objects that receive the reply.
 */
package app.ui2;

import analytics.Analytics;
import analytics.AnalyticsParams;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.billing.ApiClient2;
import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.CachedMoment;
import app.billing.DatabaseAuth;
import app.billing.Moment;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.core.BaseActivity;
import app.core.LabeledItem;
import app.dispatch.MultiCallback;
import app.event.ui.EventActivityCallback;
import app.reels.ReelUtils;
import app.scoreboard.ScoreboardController;
import app.scoreboard.TagScorePanel;
import app.upload.EmptyCallback;

import com.lanvalio.MainActivity;
import com.lanvalio.android.R;
import com.lanvalio.common.TagSelectorView;
import com.lanvalio.companies.CompanyEditActivity;
import com.lanvalio.event.EventActivity;
import com.lanvalio.login.LoginActivity;
import com.lanvalio.video.VideoController;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog action this listener performs
    public final int mode;
    /**
     * Owner the action runs against: a fragment, activity, VideoController or EditText, depending
     * on mode; a type that does not match the mode fails with ClassCastException on click.
     */
    public final Object target;
    /**
     * Per-mode payload such as a Moment, a list of moments, an invite token, a link type or an
     * email.
     */
    public final Object data;
    /**
     * Per-mode extra such as the LabeledItem list indexed by which, a TagScorePanel, a circle key
     * or the owning activity.
     */
    public final Object extra;

    /**
     * Fixed to mode 12, which no case matches, so clicks fall through to default and save the
     * panel's tag selection for the clip.
     */
    public DialogClickListener(VideoController target, Moment data, TagScorePanel extra) {
        mode = 12;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 0, 1, 7, 10 and 11 index the LabeledItem list in extra with which, mode 8 passes
        // it on, and the rest ignore it.
        switch (mode) {
            case 0: {
                FavoritesFragment fragment = (FavoritesFragment) target;
                List action = (List) extra;
                Moment moment = (Moment) data;
                // detail is the action key of the chosen entry; the three checks below are
                // separate ifs, so each key is tested against all of them.
                String key = ((LabeledItem) action.get(which)).detail;
                // Any key containing "reel" opens the reel picker for this single moment; the
                // segment after the first slash names the reel, e.g. "reel/abc" gives "abc" while
                // plain "reel" passes null.
                if (key.contains("reel")) {
                    String[] split = key.split("/");
                    if (split.length > 1) {
                        fragment.showReelPicker(split[1], Collections.singletonList(moment));
                    } else {
                        fragment.showReelPicker(null, Collections.singletonList(moment));
                    }
                }
                if (key.equals("share")) {
                    BaseActivity activity = (BaseActivity) fragment.getActivity();
                    if (activity != null) {
                        Boolean shareForbidden = (Boolean) moment.getOr(Boolean.FALSE, "shareForbidden");
                        String access = (String) moment.getField("access");
                        // Sharing is skipped when shareForbidden is true, where an absent flag
                        // counts as false, or when access is "restricted"; the menu still closes
                        // below.
                        if (shareForbidden || Objects.equals(access, "restricted")) {
                            // No action
                        } else {
                            activity.shareVideoClip(moment, null);
                        }
                    }
                }
                if (key.equals("tag")) {
                    Activity activity = (BaseActivity) fragment.getActivity();
                    View dialogTags = activity.getLayoutInflater().inflate(R.layout.dialog_tag, null);
                    dialogTags.findViewById(R.id.tag_panel).setVisibility(View.VISIBLE);
                    // Preselects only the tags stored for the current user, under tags.<id token>
                    // in the moment.
                    Map<String, Boolean> userTags = (Map<String, Boolean>) moment.valueForKeyPath("tags." + ((AuthManager) AppState.databaseAuth).getIdToken());
                    TagScorePanel tagScorePanel = new TagScorePanel((ViewGroup) dialogTags, userTags);
                    // The tag dialog cannot be cancelled by back or outside taps; only OK hands
                    // the panel to ActionDialogListener mode 0, while Cancel discards the choice.
                    new app.bowling.scoreboard.SafeAlertDialogBuilder(activity)
                            .setView(dialogTags)
                            .setPositiveButton(R.string.ok, new ActionDialogListener(fragment, activity, moment, tagScorePanel, 0))
                            .setNegativeButton(R.string.cancel, null)
                            .setCancelable(false)
                            .show();
                }
                // Runs for every key, including ones that match no branch, so the menu always
                // closes.
                dialog.dismiss();
                break;
            }
            case 1: {
                Fragment fragment = (Fragment) target;
                List action = (List) extra;
                List moments = (List) data;
                String key = ((LabeledItem) action.get(which)).detail;
                // A non-null detail goes to openReel with the moments; a null detail starts the
                // reel detail screen with no reel and no event, and only when the host is a
                // BaseActivity, otherwise the dialog just closes.
                if (key != null) {
                    ReelUtils.openReel(fragment.requireContext(), key, moments, new DispatchFunction(0, fragment, key));
                } else {
                    FragmentActivity activity = fragment.requireActivity();
                    if (activity instanceof BaseActivity) {
                        ReelUtils.startReelDetail(null, moments, null, (BaseActivity) activity);
                    }
                }
                dialog.dismiss();
                break;
            }
            case 2: {
                MainActivity activity = (MainActivity) target;
                String circleKey = (String) extra;
                String invite = (String) data;
                // The dialog is dismissed and joiningCircle is set before the request goes out.
                dialog.dismiss();
                activity.joiningCircle = true;
                // Membership path for the current user, e.g. circle "c1" and token "t" give
                // circles/c1/members/t.
                String path = new StringBuilder().append("circles/").append(circleKey).append("/members/").append(((AuthManager) activity.auth).getIdToken()).toString();
                JSONObject data = new JSONObject();
                try {
                    // putOpt skips a null invite, leaving an empty body rather than a null field;
                    // a JSONException is rethrown wrapped in an unchecked exception.
                    data.putOpt("inviteToken", invite);
                } catch (JSONException e) {
                    throw new kotlin.NoWhenBranchMatchedException(e);
                }
                // RequestCallback modes 17 and 18 receive the outcome; the analytics event is
                // logged right after sending, without waiting for the reply.
                activity.appState.request(1, path, data,
                        new RequestCallback(activity, 17),
                        new RequestCallback(activity, 18)
                );
                Analytics analytics = Analytics.getInstance(activity);
                AnalyticsParams params = new AnalyticsParams();
                params.put(circleKey, "circleKey");
                analytics.track("Joined circle", params);
                return;
            }
            case 3: {
                CompanyEditActivity activity = (CompanyEditActivity) target;
                String type = (String) extra;
                String storeUrl = (String) data;
                int i = CompanyEditActivity.DEFAULT_VALUE;
                u8.l_2.y(activity, "this$0");
                u8.l_2.y(type, "$type");
                u8.l_2.y(storeUrl, "$url");
                activity.editLink(type, storeUrl);
                return;
            }
            case 4: {
                EditText input = (EditText) target;
                CompanyEditActivity activity = (CompanyEditActivity) extra;
                String type = (String) data;
                int i = CompanyEditActivity.DEFAULT_VALUE;
                u8.l_2.y(input, "$input");
                u8.l_2.y(activity, "this$0");
                u8.l_2.y(type, "$type");
                // An empty entry stores an empty url for the type instead of removing the link.
                String url = input.getText().toString();
                if (url.length() == 0) {
                    Map<String, Map<String, Object>> map = activity.socialLinks;
                    // socialLinks may be null, in which case the edit is dropped but the list is still
                    // refreshed.
                    if (map != null) {
                        map.put(type, h9.v_2.V0(new u8.g_2("url", "")));
                    }
                } else {
                    if (!p9.i_2.I0(url, "https://") && !p9.i_2.I0(url, "http://")) {
                        url = "https://" + url;
                    }
                    Map<String, Map<String, Object>> map2 = activity.socialLinks;
                    if (map2 != null) {
                        // Each link is stored as a one-entry map keyed "url", replacing any
                        // earlier value for that type.
                        map2.put(type, h9.v_2.V0(new u8.g_2("url", url)));
                    }
                }
                activity.refreshLinks();
                return;
            }
            case 5: {
                BaseActivity activity = (EventActivity) target;
                TagScorePanel panel = (TagScorePanel) extra;
                CachedMoment moment = (CachedMoment) data;
                int i = EventActivity.DEFAULT_VALUE2;
                activity.getClass();
                // panel.leftValues holds the ScoreboardController whose left, period and right
                // counters make up the score.
                ScoreboardController sc = (ScoreboardController) panel.leftValues;
                Map<String, Long> scoreValues = j9.a_2.C1(
                        new u8.g_2("left", sc.leftScore.score),
                        new u8.g_2("period", sc.period.score),
                        new u8.g_2("right", sc.rightScore.score)
                );
                // panel.total holds the goal checkbox.
                boolean isGoal = ((CheckBox) panel.total).isChecked();
                long left = (Long) scoreValues.get("left");
                long right = (Long) scoreValues.get("right");
                long period = (Long) scoreValues.get("period");
                // The cached inner Moment, when present, gets isGoal and the score map set
                // locally; the score is stored there even when isGoal is false.
                Moment internal = moment.inner;
                if (internal != null) internal.set(isGoal, "isGoal");
                java.util.HashMap scoreMap = new java.util.HashMap();
                scoreMap.put("left", left);
                scoreMap.put("right", right);
                scoreMap.put("period", period);
                if (internal != null) internal.set(scoreMap, "score");
                String path = "moments/" + moment.key;
                // The request body carries the score only for a goal, e.g. an unchecked box sends
                // just {"isGoal":false}.
                JSONObject data = new JSONObject();
                try {
                    data.putOpt("isGoal", isGoal);
                    if (isGoal) {
                        data.putOpt("score", new JSONObject(scoreMap));
                    }
                } catch (JSONException e) {
                    throw new kotlin.NoWhenBranchMatchedException(e);
                }
                activity.appState.request(2, path, data,
                        new com.google.android.exoplayer2.drm.c_2(27),
                        new com.google.android.exoplayer2.drm.c_2(28)
                );
                return;
            }
            case 6: {
                EventActivity activity = (EventActivity) target;
                CachedMoment moment = (CachedMoment) extra;
                Moment movie = (Moment) data;
                int i = EventActivity.DEFAULT_VALUE2;
                activity.getClass();
                // The clip's key forms the last path segment; MultiCallback mode 12 receives both
                // the cached moment and that key.
                String key = movie.getKey();
                // The loading indicator is shown before the removal; the callbacks handle the
                // result of deleting events/<eventKey>/video-clips/<key> (its reply as text).
                activity.showLoading();
                String path = "events/" + activity.eventKey + "/video-clips/" + key;
                activity.appState.delete(path,
                        new MultiCallback(activity, 12, moment, key),
                        new EventActivityCallback(activity, 9)
                );
                return;
            }
            case 7: {
                EventActivity activity = (EventActivity) target;
                List action = (List) extra;
                List moments = (List) data;
                int i = EventActivity.DEFAULT_VALUE2;
                activity.getClass();
                // Same as mode 1, but the detail screen gets the activity's event and the host is
                // always this EventActivity.
                String key = ((LabeledItem) action.get(which)).detail;
                if (key != null) {
                    ReelUtils.openReel(activity, key, moments, new DispatchFunction(2, activity, key));
                } else {
                    ReelUtils.startReelDetail(null, moments, activity.event, activity);
                }
                dialog.dismiss();
                return;
            }
            case 8: {
                // Menu handling for a single moment is done by EventActivity, which receives the
                // dialog; it is not dismissed here.
                EventActivity.onActionSelected((EventActivity) target, (List) extra, (Moment) data, dialog, which);
                return;
            }
            case 9: {
                EditText editText = (EditText) target;
                LoginActivity activity = (LoginActivity) extra;
                String email = (String) data;
                int i = LoginActivity.DEFAULT_VALUE;
                u8.l_2.y(editText, "$editText");
                u8.l_2.y(activity, "this$0");
                u8.l_2.y(email, "$email");
                // An empty password is ignored; otherwise sign-in uses the email captured when the
                // prompt was built.
                String password = editText.getText().toString();
                if (password.length() > 0) {
                    activity.signIn(email, password);
                }
                return;
            }
            case 10: {
                VideoController videoController = (VideoController) target;
                List action = (List) extra;
                Moment clip = (Moment) data;
                int flag = VideoController.NO_FLAGS;
                videoController.getClass();
                String reel = ((LabeledItem) action.get(which)).detail;
                // Only reel keys are handled here, split the same way as in mode 0; any other key
                // just closes the menu.
                if (reel.contains("reel")) {
                    String[] parts = reel.split("/");
                    if (parts.length > 1) {
                        videoController.showReelPicker(parts[1], Collections.singletonList(clip));
                    } else {
                        videoController.showReelPicker(null, Collections.singletonList(clip));
                    }
                }
                dialog.dismiss();
                return;
            }
            case 11: {
                VideoController videoController = (VideoController) target;
                List action = (List) extra;
                List clip = (List) data;
                int flag = VideoController.NO_FLAGS;
                videoController.getClass();
                // Same flow as mode 7, with the controller's currentEvent given to the detail
                // screen.
                String reelId = ((LabeledItem) action.get(which)).detail;
                if (reelId != null) {
                    ReelUtils.openReel(videoController.requireContext(), reelId, clip, new DispatchFunction(3, videoController, reelId));
                } else {
                    ReelUtils.startReelDetail(null, clip, videoController.currentEvent, (BaseActivity) videoController.requireActivity());
                }
                dialog.dismiss();
                return;
            }
            // Reached by mode 12 and any other unlisted mode; sends the user's whole tag map for
            // the clip to /v2/video-clips/<key>/users/<id token>/tags on the server API.
            default: {
                VideoController videoController = (VideoController) target;
                Moment videoClip = (Moment) data;
                TagScorePanel tagScorePanel = (TagScorePanel) extra;
                int flag = VideoController.NO_FLAGS;
                videoController.getClass();
                String key = videoClip.getKey();
                Map<String, Boolean> tags = ((TagSelectorView) tagScorePanel.handle).getTags();
                DatabaseAuth auth = AppState.getDatabaseAuth();
                ApiClient2 api = AppState.getServer();
                StringBuilder sb = new StringBuilder();
                sb.append("/v2/video-clips/").append(key).append("/users/").append(((AuthManager) auth).getIdToken()).append("/tags");
                String url = sb.toString();
                JSONObject data = new JSONObject();
                try {
                    JSONObject tagsData = new JSONObject();
                    // putOpt drops tags whose value is null, so only tags with a Boolean value are
                    // sent.
                    for (String tag : tags.keySet()) {
                        tagsData.putOpt(tag, tags.get(tag));
                    }
                    data.putOpt("tags", tagsData);
                } catch (JSONException e) {
                    throw new kotlin.NoWhenBranchMatchedException(e);
                }
                // Both EmptyCallback instances receive the reply; this mode updates no local
                // moment and does not dismiss the dialog.
                api.request(2, url, data, new EmptyCallback(1), new EmptyCallback(2));
            }
        }
    }

    /**
     * Argument order is target, mode, extra, data, which differs from the field order, so callers
     * must pass extra third.
     */
    public DialogClickListener(Object target, int mode, Object extra, Object data) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
        this.data = data;
    }
}
