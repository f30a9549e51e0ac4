/*
 * Holds the comment screen's button actions as one callable class that branches on kind. Each
 * action reads and writes state on the shared EventCommentsViewModel. Kind 0 opens reporting
 * unless loading. Kind 1 resets flags and copies the description into the title. Kind 2 posts the
 * title as a new comment. Any other kind closes reporting.
 */
package app.comments;

import java.util.List;

import app.billing.AppState;

import app.dispatch.MultiCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Lambda;

/** Runs one of the comment screen actions, selected by kind. */
public final class CommentActionFunction extends Lambda implements Function0 {
    public final EventCommentsViewModel viewModel;
    public final int kind;

    public CommentActionFunction(final int kind, final EventCommentsViewModel viewModel) {
        super(0);
        this.kind = kind;
        this.viewModel = viewModel;
    }

    /**
     * Every invoke call lands here, and the kind fixed at construction picks the action.
     */
    public final void setDefaultQuality() {
        switch (this.kind) {
            case 0 -> {
                if (!((boolean)this.viewModel.loadingFlag.getValue())) {
                    this.viewModel.reportingFlag.setValue(true);
                }
            }
            case 1 -> {
                // An empty comment list clears reportingFlag. Otherwise only showEmptyFlag is
                // cleared, and the title is copied in both cases.
                if (((List) this.viewModel.comments.getValue()).isEmpty()) {
                    this.viewModel.reportingFlag.setValue(false);
                } else {
                    this.viewModel.showEmptyFlag.setValue(false);
                }
                
                Object value = this.viewModel.descriptionText.getValue();
                this.viewModel.titleText.setValue(value);
            }
            case 2 -> {
                String userKey = this.viewModel.userKey;
                
                // Posting needs a user key and a non-empty title; either missing returns before
                // any state changes.
                if (userKey == null) {
                    return;
                }
                
                String value = (String) this.viewModel.titleText.getValue();
                if (value.length() == 0) {
                    return;
                }
                this.viewModel.submittingFlag.setValue(true);
                // For a key "abc" the path is "v2/video-clips/abc/comment".
                String path = "v2/video-clips/" + userKey + "/comment";
                JSONObject json = new JSONObject();
                try {
                    json.putOpt("text", value);
                    // putOpt leaves out the key when the value is null, so an unset selection
                    // sends no isPublic field.
                    json.putOpt("isPublic", this.viewModel.selectedIsPublic.getValue());
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    // On a JSON error nothing is posted.
                    return;
                }
                // The MultiCallback receives the view model, the posted text and the key, so the
                // reply can be matched to this comment.
                AppState.getServer().post(path, json,
                    new MultiCallback(this.viewModel, 10, value, userKey),
                    new com.google.android.exoplayer2.drm.c_2(18));
            }
            default -> {
                this.viewModel.reportingFlag.setValue(false);
            }
        }
    }

    @Override
    public final Object invoke() {
        // All four branches make the same call and return Unit.
        switch (this.kind) {
            case 0 -> {
                this.setDefaultQuality();
                return Unit.INSTANCE;
            }
            case 1 -> {
                this.setDefaultQuality();
                return Unit.INSTANCE;
            }
            case 2 -> {
                this.setDefaultQuality();
                return Unit.INSTANCE;
            }
            default -> {
                this.setDefaultQuality();
                return Unit.INSTANCE;
            }
        }
    }
}
