/*
 * Dispatches the reel detail screen's button taps by kind. Kind 0 closes the screen with its
 * transition, kind 1 saves the reel, kind 2 downloads or requests a video file, and any other kind
 * shows an info dialog about reel changes. Saving builds a map of the name, an optional thumbnail
 * and an optional playlist. It then either passes the map to ReelUtils with the reel key or posts
 * it to the server. Downloading depends on ReelRecord's conversion status and source check. A
 * completed conversion whose source is unchanged is downloaded; otherwise the user gets a dialog
 * and a conversion may be requested. Server replies and failures come back through
 * ReelDownloadCallback and ActionCallback.
 */
package app.reels;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.comments.ActionCallback;

import u8.Intrinsics;

import com.lanvalio.android.R;
import com.lanvalio.reels.ReelCell;
import com.lanvalio.reels.ReelDetailActivity;

import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.MomentWrapper;

import app.ui2.DialogDismissListener;

import app.core.VideoDownloadTask;

import java.util.HashMap;

import org.json.JSONObject;

import app.callback.MapBuilder;

import app.bowling.scoreboard.BowlingUtilsKt;
import app.bowling.scoreboard.SafeAlertDialogBuilder;

public final class ReelDetailClickListener implements View.OnClickListener {

    public final int kind;
    public final ReelDetailActivity activity;

    public ReelDetailClickListener(ReelDetailActivity reelDetailActivity, int i) {
        this.kind = i;
        this.activity = reelDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        String result = null;
        String empty = "";
        ReelDetailActivity reelDetailActivity = this.activity;
        switch (i) {
            case 0: {
                int i2 = ReelDetailActivity.ZERO;
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                reelDetailActivity.finishAfterTransition();
                return;
            }
            case 1: {
                int i3 = ReelDetailActivity.ZERO;
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                // Edit mode is turned off before any data is collected.
                if (reelDetailActivity.getAdapter().getEditMode()) {
                    reelDetailActivity.getAdapter().setEditMode(false);
                }
                // If a new-reel request fails, ReelDownloadCallback kind 0 hides this wait view
                // again.
                reelDetailActivity.showWaitView();
                HashMap hashMap = new HashMap();
                String str = reelDetailActivity.reelName;
                // A missing reel name is sent as an empty string rather than left out.
                hashMap.put("name", str == null ? "" : str);
                // Only the first child of the body list is checked, and only if it is a ReelCell.
                View childAt = ((RecyclerView) reelDetailActivity.getBinding().bodyView).getChildAt(0);
                ReelCell reelCell = childAt instanceof ReelCell ? (ReelCell) childAt : null;
                if (reelCell != null) {
                    MomentWrapper momentWrapper = reelDetailActivity.reelState;
                    Object urlObj;
                    if (momentWrapper != null) {
                        urlObj = momentWrapper.inner.getField("thumbnailURL");
                    } else {
                        urlObj = null;
                    }
                    String url = urlObj instanceof String ? (String) urlObj : null;
                    // A thumbnail is considered only when the cell's image URL differs from the
                    // stored thumbnailURL, with a missing URL treated as empty. For example, a
                    // stored "a" against a cell URL of "b" encodes the image, while equal URLs add
                    // nothing.
                    if (!Intrinsics.areEqual(url != null ? url : empty, reelCell.getImageUrl())) {
                        ImageView imageView = reelCell.getBinding().thumbnailView;
                        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
                        Drawable drawable = imageView.getDrawable();
                        BitmapDrawable bitmapDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
                        // The drawable must be a BitmapDrawable holding a bitmap; otherwise no
                        // thumbnail key is added.
                        if (bitmapDrawable != null) {
                            Bitmap bitmap = bitmapDrawable.getBitmap();
                            if (bitmap != null) {
                                result = BowlingUtilsKt.toBase64Jpeg(bitmap);
                            }
                        }
                        if (result != null) {
                            hashMap.put("thumbnail", result);
                        }
                    }
                }
                // The playlist is sent only after a clip edit has set the has-video-clips flag and
                // at least one keyed clip remains. buildClipMap is called with false here.
                if (reelDetailActivity.getHasVideoClips() && !reelDetailActivity.getAdapter().keyedClips().isEmpty()) {
                    hashMap.put("playlist", ReelUtils.buildClipMap(reelDetailActivity.getAdapter().keyedClips(), false));
                }
                String str2 = reelDetailActivity.reelKey;
                // With a reelKey, the map goes to saveReelWithThumbnail with an ErrorHandler.
                // Without one, it is posted to reels/ followed by the getIdToken value.
                if (str2 != null) {
                    ReelUtils.saveReelWithThumbnail(reelDetailActivity, hashMap, str2, new ErrorHandler(reelDetailActivity));
                } else {
                    String userId = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
                    // With no token, no request is sent.
                    if (userId != null) {
                        String path = "reels/".concat(userId);
                        // ActionCallback kind 10 takes the reply. ReelDownloadCallback kind 0
                        // takes a failure, hiding the wait view and showing an error dialog.
                        AppState.getServer().request(path, new JSONObject(hashMap), new ActionCallback(10, reelDetailActivity, userId), new ReelDownloadCallback(reelDetailActivity, 0));
                    }
                }
                return;
            }
            case 2: {
                int i4 = ReelsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                ReelRecord reel = reelDetailActivity.reelState;
                if (reel != null) {
                    // A download happens only when the conversion status is Completed and the
                    // conversion's sourceModificationDate equals the reel's lastModificationDate.
                    // Otherwise control falls through to the dialog below.
                    if (reel.getConversionStatus() == ReelStatus.Completed) {
                        ReelRecord reel1 = reelDetailActivity.reelState;
                        Intrinsics.checkNotNull(reel1);
                        if (reel1.isSourceUnchanged()) {
                            ReelRecord reel2 = reelDetailActivity.reelState;
                            if (reel2 != null) {
                                String videoUrl = reel2.getVideoUrl();
                                // A null URL ends the tap with no dialog and no request.
                                if (videoUrl == null) {
                                    return;
                                }
                                MomentWrapper momentWrapper2 = reelDetailActivity.reelState;
                                Object nameObj;
                                if (momentWrapper2 != null) {
                                    nameObj = momentWrapper2.inner.getField("name");
                                } else {
                                    nameObj = null;
                                }
                                if (nameObj instanceof String) {
                                    result = (String) nameObj;
                                }
                                // The download title is the reel's name field, or empty when that
                                // field is missing or not a string. The task is kept in
                                // permissionCallback, which ReelDownloadCallback kind 1 clears in
                                // onComplete.
                                String title = result == null ? "" : result;
                                (reelDetailActivity.permissionCallback = new VideoDownloadTask(reelDetailActivity, videoUrl, null, title, reelDetailActivity.permissionRequestCode, new ReelDownloadCallback(reelDetailActivity, 1))).startDownload();
                            }
                            return;
                        }
                    }
                    // Reached when the conversion is not Completed or its source date is stale.
                    // For example, status COMPLETED with a source date of 100 against a
                    // modification date of 120 shows this dialog.
                    SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(reelDetailActivity);
                    safeAlertDialogBuilder.setTitle(R.string.download_reel_title);
                    safeAlertDialogBuilder.setMessage(R.string.download_reel_message);
                    safeAlertDialogBuilder.setPositiveButton(reelDetailActivity.getString(R.string.ok), new DialogDismissListener(19));
                    safeAlertDialogBuilder.show();
                    ReelRecord reel4 = reelDetailActivity.reelState;
                    if (reel4 != null) {
                        String reelKey = reelDetailActivity.reelKey;
                        if (reelKey != null) {
                            String userId2 = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
                            // A conversion is requested only when none is running and the
                            // converted source is not current, so a tap while RUNNING sends
                            // nothing. ReelDownloadCallback kind 2 takes success and kind 3 takes
                            // failure.
                            if (userId2 != null && reel4.getConversionStatus() != ReelStatus.Running && !reel4.isSourceUnchanged()) {
                                String path2 = MapBuilder.concat("reels/", userId2, "/", reelKey, "/convertToVideoFile");
                                AppState.getServer().request(path2, new JSONObject(), new ReelDownloadCallback(reelDetailActivity, 2), new ReelDownloadCallback(reelDetailActivity, 3));
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Shows an information dialog and changes nothing else.
                int i5 = ReelsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                SafeAlertDialogBuilder safeAlertDialogBuilder2 = new SafeAlertDialogBuilder(reelDetailActivity);
                safeAlertDialogBuilder2.setTitle(R.string.info);
                safeAlertDialogBuilder2.setMessage(R.string.reel_changes_info);
                safeAlertDialogBuilder2.setPositiveButton(reelDetailActivity.getString(R.string.ok), new DialogDismissListener(21));
                safeAlertDialogBuilder2.show();
                return;
            }
        }
    }
}
