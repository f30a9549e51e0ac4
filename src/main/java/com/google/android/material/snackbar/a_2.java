/*
 * One click listener stands in for many small handlers. The int selector fixed at construction
 * picks a branch in onClick, and the two Object slots carry that branch's receiver and its
 * captured argument, cast to whatever types the branch expects. The branches cover snackbar
 * actions, saving a server URL, opening links, drilling through grouped recordings, toggling tags
 * and public pages, adding to a score, casting or playing live video, playing reels, closing
 * search and picking camera options. Nothing is kept between clicks except the three final fields.
 * Each branch reads and writes the objects it was given and what those objects reach.
 */
package com.google.android.material.snackbar;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.a0_2;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.q_2;
import com.lanvalio.DeveloperOptionsActivity;
import com.lanvalio.MainActivity;
import com.lanvalio.RecordingsFragment;
import com.lanvalio.android.R;
import com.lanvalio.common.QRCodeActivity;
import com.lanvalio.common.TagEditorFragment;
import com.lanvalio.event.CompanyModalActivity;
import com.lanvalio.event.EventInfoFragment;
import com.lanvalio.place.PlaceActivity;
import com.lanvalio.place.TeamActivity;
import com.lanvalio.reels.ReelDetailActivity;
import com.lanvalio.support.SportSelectionView;
import com.lanvalio.video.VideoController;
import com.lanvalio.video.VideoPlayerActivity;

import analytics.Analytics;
import analytics.AnalyticsParams;

import callbacks.KeyPredicate;
import app.ui.RecordingActionRunnable;

import app.camera.options.CameraOptionAdapter;
import app.camera.options.CameraOptionHolder;
import app.camera.options.CameraOption;
import app.camera.options.CameraOptionsCallback;

import cast.CastData;
import cast.CastHelper;

import app.core.PurchaseDialog;
import app.core.BaseActivity;
import app.core.TagItem;
import app.core.TagViewHolder;

import app.binding.RecordingCellBinding;
import app.binding.ViewStateBinding;

import app.event.ui.EventCellViewHolder;
import app.event.ui.EventInfoCallback;
import app.event.ui.EventRecordViewHolder;
import app.event.ui.FeedController;
import app.event.ui.LabeledValueRow;
import app.event.ui.ListItem;
import app.event.ui.PublicPageAdapter;
import app.event.ui.PublicPagesSelector;
import app.event.ui.TeamIncrementFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import app.media2.RecordingInfo;

import app.callback.Position;

import app.billing.AppState;
import app.billing.CachedMoment;
import app.billing.Moment;
import app.billing.MomentWrapper;
import app.billing.Product2;

import app.playlist.ClipAdapter;

import app.reels.ReelDetailAdapter;
import app.reels.ReelEditHolder;
import app.reels.ReelRecord;
import app.reels.ReelUtils;

import app.scoreboard.PlayerListener;
import app.scoreboard.PlayerRenderer;
import app.scoreboard.ScoreIncrementFragment;
import app.scoreboard.ScoreFragment;

import app.search.SearchController;

import tasks.LoadEventsCallback;

import app.ui2.ClickableViewHolder;
import app.ui2.DateUnitSelector;
import app.ui2.TimeRange;
import app.ui2.DialogDismissListener;
import app.ui2.GroupedVideoAdapter;
import app.ui2.PageAdapter;
import app.ui2.RequestCallback;
import app.ui2.SectionAdapter;

import j9.MapUtils;

import app.bowling.scoreboard.BaseSectionAdapter;
import app.bowling.scoreboard.ItemHolder;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import app.bowling.scoreboard.SelectionListener;

/**
 * Instances never change after construction. If a selector is paired with objects of the wrong
 * types, the mistake shows up only when the view is clicked, as a ClassCastException from the
 * casts in onClick.
 */
public final class a_2 implements View.OnClickListener {
    // Selects which click action this listener performs.
    public final int a;
    /**
     * Receiver for the chosen branch, usually the enclosing activity, fragment or adapter. In
     * branches 14 and 16 it is a String instead, and in the default branch it is a
     * CameraOptionHolder.
     */
    public final Object b;
    /**
     * Captured argument for the chosen branch, such as a preference store, a URL, a view holder, a
     * product or a listener. Its type depends entirely on a.
     */
    public final Object c;

    /**
     * No value is checked here. Any int is accepted, and any selector outside 0 to 21 falls
     * through to the default camera-option branch.
     */
    public a_2(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int classId = this.a;
        Object argument = this.c;
        Object owner = this.b;
        switch (classId) {
            // The wrapped listener runs before the snackbar is dismissed with the action dismiss
            // event, so the action handler is called first.
            case 0:
                ((View.OnClickListener) argument).onClick(view); ((Snackbar) owner).dispatchDismiss(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
                break;
            case 1:
                DeveloperOptionsActivity developerOptionsActivity = (DeveloperOptionsActivity) owner;
                SharedPreferences sharedPreferences = (SharedPreferences) argument;
                int developerRequestCode = DeveloperOptionsActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(developerOptionsActivity, "this$0");
                String serverUrl = ((EditText) developerOptionsActivity.getBinding().serverUrlInput).getText().toString();
                // The URL is made to end in a slash unless it is empty. For example, input abc is
                // stored as abc/, while abc/ is kept unchanged. An empty field gets no slash, so
                // it stays empty and reaches the removal branch below.
                if (serverUrl.length() > 0 && !serverUrl.endsWith("/")) {
                    serverUrl = serverUrl.concat("/");
                }
                // An empty field removes the override key instead of storing an empty string. The
                // edit is applied before the activity finishes.
                if (serverUrl.length() == 0) {
                    sharedPreferences.edit().remove("devServerUrl").apply();
                } else {
                    sharedPreferences.edit().putString("devServerUrl", serverUrl).apply();
                }
                developerOptionsActivity.finish();
                break;
            case 2:
                PageAdapter pageAdapter = (PageAdapter) owner;
                String url = (String) argument;
                int pageMode = PageAdapter.MODE_MAIN;
                pageAdapter.getClass();
                // The URL captured at construction is opened with an ACTION_VIEW intent, started
                // through the adapter's host. That host is cast to MainActivity, so any other host
                // type throws here.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                ((MainActivity) pageAdapter.host).startActivity(intent);
                break;
            case 3:
                RecordingsFragment recordingsFragment = (RecordingsFragment) owner;
                RecordingInfo recordingInfo = (RecordingInfo) argument;
                Intrinsics.checkNotNullParameter(recordingsFragment, "this$0");
                Intrinsics.checkNotNullParameter(recordingInfo, "recording");
                // Recordings without an owner key are ignored. Otherwise the runnable is told
                // whether the upload queue already holds a task for this recording, and it is
                // passed to loadEvents for that owner key.
                String ownerKey = recordingInfo.ownerKey;
                if (ownerKey != null) {
                    recordingsFragment.loadEvents(ownerKey, new RecordingActionRunnable(AppState.getUploadQueue().findTaskForRecording(recordingInfo) != null, recordingsFragment, ownerKey, recordingInfo));
                }
                break;
            case 4:
                GroupedVideoAdapter groupedVideoAdapter = (GroupedVideoAdapter) owner;
                RecyclerView.ViewHolder clickableViewHolder = (ClickableViewHolder) argument;
                int clickableKind = ClickableViewHolder.DEFAULT_KIND;
                Intrinsics.checkNotNullParameter(groupedVideoAdapter, "this$0");
                Intrinsics.checkNotNullParameter(clickableViewHolder, "this$1");
                // A click on a group moves one level finer: year goes to month, month to day, and
                // day to all. The clicked row's layout position is passed along with the new
                // range. If there is no scroll helper, nothing happens.
                switch (groupedVideoAdapter.unit) {
                    case year: {
                        DateUnitSelector dateUnitSelector = groupedVideoAdapter.scrollHelper;
                        if (dateUnitSelector != null) {
                            dateUnitSelector.selectDateUnit(TimeRange.month, clickableViewHolder.getLayoutPosition());
                        }
                        break;
                    }
                    case month: {
                        DateUnitSelector dateUnitSelector = groupedVideoAdapter.scrollHelper;
                        if (dateUnitSelector != null) {
                            dateUnitSelector.selectDateUnit(TimeRange.day, clickableViewHolder.getLayoutPosition());
                        }
                        break;
                    }
                    case day: {
                        DateUnitSelector dateUnitSelector = groupedVideoAdapter.scrollHelper;
                        if (dateUnitSelector != null) {
                            dateUnitSelector.selectDateUnit(TimeRange.all, clickableViewHolder.getLayoutPosition());
                        }
                        break;
                    }
                    // At the all level the holder is a SectionAdapter. Kinds 0 and 1 ignore the
                    // click, and every other kind is handled as a recording cell.
                    case all:
                        SectionAdapter sectionAdapter = (SectionAdapter) clickableViewHolder;
                        switch (sectionAdapter.kind) {
                            case 0:
                            case 1:
                                break;
                            default:
                                RecordingCellBinding binding = (RecordingCellBinding) sectionAdapter.binding;
                                // Events are loaded only for a cell bound to a recording that has
                                // a non-null owner key. The recording and its key are handed to
                                // the callback.
                                if (binding.root.getRecording() != null) {
                                    RecordingsFragment sectionFragment = (RecordingsFragment) sectionAdapter.owner;
                                    RecordingInfo recording = binding.root.getRecording();
                                    Intrinsics.checkNotNull(recording);
                                    sectionFragment.getClass();
                                    String recordingOwnerKey = recording.ownerKey;
                                    if (recordingOwnerKey != null) {
                                        sectionFragment.loadEvents(recordingOwnerKey, new LoadEventsCallback(sectionFragment, 13, recording, recordingOwnerKey));
                                    }
                                }
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                PurchaseDialog purchaseDialog = (PurchaseDialog) owner;
                Product2 product = (Product2) argument;
                Intrinsics.checkNotNullParameter(purchaseDialog, "this$0");
                Intrinsics.checkNotNullParameter(product, "$product");
                // Starts the purchase flow for the product that was captured when this listener
                // was created.
                purchaseDialog.showPurchase(product);
                break;
            case 6:
                QRCodeActivity qrCodeActivity = (QRCodeActivity) owner;
                Bitmap bitmap = (Bitmap) argument;
                int qrRequestCode = QRCodeActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(qrCodeActivity, "this$0");
                Intrinsics.checkNotNullParameter(bitmap, "$bitmap");
                // Saves the bitmap that was captured when the listener was built, not one read
                // from the view.
                qrCodeActivity.saveToGallery(bitmap);
                break;
            case 7:
                TagEditorFragment tagEditorFragment = (TagEditorFragment) owner;
                TagViewHolder tagViewHolder = (TagViewHolder) argument;
                int tagDefaultValue = TagViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(tagEditorFragment, "this$0");
                Intrinsics.checkNotNullParameter(tagViewHolder, "this$1");
                // A click on any row other than the fragment's selected position clears that row's
                // tags. A click on the selected row flips its selected flag, treating null as
                // false so the first tap sets it to true, and then rebinds the row.
                if (tagEditorFragment.selectedPosition != tagViewHolder.getLayoutPosition()) {
                    tagViewHolder.clearTags();
                } else {
                    TagItem tagItem = tagViewHolder.getState();
                    if (tagItem != null) {
                        Boolean selected = tagItem.selected;
                        tagItem.selected = !(selected != null ? selected.booleanValue() : false);
                    }
                    tagViewHolder.bind();
                }
                break;
            case 8:
                CompanyModalActivity companyModalActivity = (CompanyModalActivity) owner;
                EventCellViewHolder eventCellViewHolder = (EventCellViewHolder) argument;
                int cellViewType = EventCellViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(companyModalActivity, "this$0");
                Intrinsics.checkNotNullParameter(eventCellViewHolder, "this$1");
                // The layout position is read at click time, so it reflects any inserts or moves
                // made after the holder was bound.
                companyModalActivity.onPositionClicked(eventCellViewHolder.getLayoutPosition());
                break;
            case 9:
                LabeledValueRow labeledValueRow = (LabeledValueRow) owner;
                EventInfoCallback eventInfoCallback = (EventInfoCallback) argument;
                Intrinsics.checkNotNullParameter(labeledValueRow, "this$0");
                Intrinsics.checkNotNullParameter(eventInfoCallback, "$listener");
                // The selector dialog opens only when the row is visible and the fragment has at
                // least one public page in its map.
                if (labeledValueRow.visible) {
                    EventInfoFragment eventInfoFragment = eventInfoCallback.fragment;
                    HashMap publicPagesByKey = eventInfoFragment.publicPagesByKey;
                    if (publicPagesByKey != null && !publicPagesByKey.isEmpty()) {
                        // The selector gets a new list copied from the current selection, or an
                        // empty list when there is none, so it never receives null.
                        ArrayList selectedPages = eventInfoFragment.selectedPublicPages != null ? new ArrayList(eventInfoFragment.selectedPublicPages) : new ArrayList();
                        ArrayList teamPages = new ArrayList();
                        String homeCircleKey = eventInfoFragment.homeCircleKey;
                        // A team entry is added only when its circle key is non-empty and its team
                        // name is set. This yields zero, one or two team pages.
                        if (homeCircleKey != null && !homeCircleKey.isEmpty() && eventInfoFragment.homeTeam != null) {
                            HashMap homePage = new HashMap();
                            homePage.put("circleKey", eventInfoFragment.homeCircleKey);
                            homePage.put("name", eventInfoFragment.homeTeam);
                            teamPages.add(homePage);
                        }
                        String awayCircleKey = eventInfoFragment.awayCircleKey;
                        if (awayCircleKey != null && !awayCircleKey.isEmpty() && eventInfoFragment.awayTeam != null) {
                            HashMap awayPage = new HashMap();
                            awayPage.put("circleKey", eventInfoFragment.awayCircleKey);
                            awayPage.put("name", eventInfoFragment.awayTeam);
                            teamPages.add(awayPage);
                        }
                        HashMap teamsGroup = new HashMap();
                        // The teams group gets pages and a name only when at least one team
                        // qualified. The name is the teams string with every character after the
                        // first lowercased, so TEAMS becomes Teams.
                        if (!teamPages.isEmpty()) {
                            teamsGroup.put("publicPages", teamPages);
                            String teamsTitle = eventInfoFragment.getString(R.string.teams);
                            teamsGroup.put("name", teamsTitle.substring(0, 1) + teamsTitle.substring(1).toLowerCase());
                        }
                        PublicPagesSelector publicPagesSelector = new PublicPagesSelector((BaseActivity) eventInfoFragment.getActivity(), teamsGroup, eventInfoFragment.userProfile, selectedPages);
                        AlertDialog.Builder builder = new SafeAlertDialogBuilder(eventInfoFragment.getActivity());
                        builder.setTitle(R.string.select_public_pages);
                        // Cancel has no listener. Done hands the fragment and the selector to the
                        // positive-button handler.
                        Dialog dialog = builder.setView(publicPagesSelector.dialogView).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.done, new q_2(11, eventInfoFragment, publicPagesSelector)).show();
                        Rect rect = new Rect();
                        eventInfoFragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                        // The dialog is sized after show, on the shown dialog's window. Its width
                        // is 80% of the shorter side of the visible frame and its height wraps
                        // content (-2). For example, a 1080 by 2200 frame gives min 1080 and a
                        // width of 864 pixels.
                        int minSide = Math.min(rect.width(), rect.height());
                        dialog.getWindow().setLayout((int) (minSide * 0.8), -2);
                    }
                }
                break;
            case 10:
                FeedController feedController = (FeedController) owner;
                CachedMoment cachedMoment = (CachedMoment) argument;
                // The moment captured when the listener was created is passed to the activity's
                // score dialog.
                feedController.activity.showScoreDialog(cachedMoment);
                break;
            case 11:
                PublicPageAdapter publicPageAdapter = (PublicPageAdapter) owner;
                ListItem listItem = (ListItem) argument;
                Intrinsics.checkNotNullParameter(publicPageAdapter, "this$0");
                Intrinsics.checkNotNullParameter(listItem, "$item");
                Map page = listItem.value;
                Intrinsics.checkNotNullParameter(page, "page");
                // Pages that carry a String circle key, which are the team entries built above,
                // are not toggled here. Only pages with a String key are toggled.
                Object circleKey = page.get("circleKey");
                if ((circleKey instanceof String ? (String) circleKey : null) == null) {
                    Object keyValue = page.get("key");
                    String pageKey = keyValue instanceof String ? (String) keyValue : null;
                    if (pageKey != null) {
                        PublicPagesSelector pagesOwner = publicPageAdapter.owner;
                        Iterable pages = (Iterable) pagesOwner.entries;
                        // The keys of the current entries are collected, with null for any entry
                        // that is not a map. Selection is then tested by key, not by map equality,
                        // so an equal page held in a different map instance still counts as
                        // selected.
                        ArrayList pageKeys = new ArrayList(CollectionsKt.collectionSizeOrDefault(pages, 10));
                        for (Object item : pages) {
                            Map itemMap = item instanceof Map ? (Map) item : null;
                            pageKeys.add(itemMap != null ? itemMap.get("key") : null);
                        }
                        boolean isSelected = pageKeys.contains(pageKey);
                        List pageList = pagesOwner.entries;
                        // A page already selected is removed by a key-matching predicate, and one
                        // not yet selected is appended. Either way the whole list is redrawn.
                        if (isSelected) {
                            CollectionsKt.removeAll(pageList, new KeyPredicate(pageKey, 3));
                        } else {
                            pageList.add(page);
                        }
                        publicPageAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 12:
                TeamIncrementFragment teamIncrementFragment = (TeamIncrementFragment) owner;
                EventRecordViewHolder eventRecordViewHolder = (EventRecordViewHolder) argument;
                int recordViewType = EventRecordViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(teamIncrementFragment, "this$0");
                Intrinsics.checkNotNullParameter(eventRecordViewHolder, "this$1");
                // The tap is confirmed with haptic feedback and a 100 ms scale-up to 1.1, with an
                // end action built from the same view.
                view.performHapticFeedback(1);
                view.animate().scaleY(1.1f).scaleX(1.1f).withEndAction(new a0_2(view, 3)).setDuration(100L);
                ArrayList teams = teamIncrementFragment.teams;
                Map team;
                Object value;
                // The tapped team's score step is the value entry in its map. If teams is null,
                // the map is null, or the value is missing or not a Long, the step becomes -1 and
                // nothing is scored. Only a positive step is applied: a team with value 3 adds 3
                // points.
                if (teams != null && (team = (Map) teams.get(eventRecordViewHolder.getLayoutPosition())) != null) {
                    value = MapUtils.getOrNull("value", team);
                } else {
                    value = null;
                }
                Long scoreValue = value instanceof Long ? (Long) value : null;
                long increment = scoreValue != null ? scoreValue : -1L;
                if (increment > 0L) {
                    PlayerRenderer playerRenderer = teamIncrementFragment.helper;
                    if (playerRenderer != null) {
                        // The step is narrowed to int and passed with the fragment's laidOut flag
                        // and true. The score is reached only when both the helper and its
                        // callback are set.
                        int points = (int) increment;
                        boolean laidOut = teamIncrementFragment.laidOut;
                        PlayerListener playerListener = ((ScoreIncrementFragment) playerRenderer).callback;
                        if (playerListener != null) {
                            ((ScoreFragment) playerListener).incrementScore(points, laidOut, true);
                        }
                    }
                }
                break;
            case 13:
                PlaceActivity placeActivity = (PlaceActivity) owner;
                String thumbnailUrl = (String) argument;
                Intrinsics.checkNotNullParameter(placeActivity, "this$0");
                // The row index is carried in the view's tag. A view whose tag is not an Integer
                // ignores the click.
                Object tag = view.getTag();
                Integer position = tag instanceof Integer ? (Integer) tag : null;
                if (position != null) {
                    int index = position.intValue();
                    Map liveItem = (Map) placeActivity.items.get(index);
                    Object liveUrlValue = liveItem.get("liveURL");
                    String liveUrl = liveUrlValue instanceof String ? (String) liveUrlValue : null;
                    Moment moment = placeActivity.moment;
                    Object sportValue = moment != null ? moment.getField("sport") : null;
                    String sport = sportValue instanceof String ? (String) sportValue : null;
                    // A missing or non-String sport becomes an empty string, so the player
                    // parameters below hold a String for sport even without a moment.
                    if (sport == null) {
                        sport = "";
                    }
                    Object deviceIdValue = liveItem.get("deviceID");
                    String deviceId = deviceIdValue instanceof String ? (String) deviceIdValue : null;
                    // Nothing happens without a live URL. Otherwise casting is tried first with
                    // the item's device id. The in-app player is started, with request code 100,
                    // only when loadMedia returns false.
                    if (liveUrl != null) {
                        CastData castData = new CastData(placeActivity.getString(R.string.cam_live), liveUrl, thumbnailUrl);
                        if (!CastHelper.loadMedia(castData, deviceId, placeActivity)) {
                            HashMap playerParams = new HashMap();
                            playerParams.put("liveURL", liveUrl);
                            playerParams.put("sport", sport);
                            playerParams.put("name", castData.title);
                            playerParams.put("url", castData.url);
                            playerParams.put("thumbnail", castData.imageUrl);
                            placeActivity.startActivityForResultWithParams(VideoPlayerActivity.class, playerParams, 100);
                        }
                    }
                }
                break;
            case 14:
                // In this branch the slots are reversed: the first object is the URL and the
                // second is the activity.
                String backUrl = (String) owner;
                TeamActivity teamActivity = (TeamActivity) argument;
                int teamRequestCode = TeamActivity.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(backUrl, "$backUrl");
                Intrinsics.checkNotNullParameter(teamActivity, "this$0");
                teamActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(backUrl)));
                break;
            case 15:
                ReelDetailActivity reelDetailActivity = (ReelDetailActivity) owner;
                ReelDetailAdapter reelDetailAdapter = (ReelDetailAdapter) argument;
                int reelEditViewType = ReelEditHolder.viewType;
                Intrinsics.checkNotNullParameter(reelDetailActivity, "this$0");
                Intrinsics.checkNotNullParameter(reelDetailAdapter, "this$1");
                // Nothing happens until the reel state is loaded. A reel with a video URL plays at
                // once. If it has no URL but has keyed clips, the clips are stored on the state as
                // its playlist and then played. If it has neither, an alert says the reel has no
                // clips.
                ReelRecord reelRecord = reelDetailActivity.reelState;
                if (reelRecord != null) {
                    if (reelRecord.getVideoUrl() != null) {
                        reelDetailActivity.playReel(reelDetailActivity.reelState);
                        // Both play paths track the same Clicked Action event with identical
                        // parameters. The empty-reel alert tracks nothing.
                        Analytics analytics = Analytics.getInstance(reelDetailActivity);
                        AnalyticsParams params = new AnalyticsParams();
                        params.put("reelPlay", "location");
                        params.put(reelDetailActivity.reelKey, "reelKey");
                        analytics.track("Clicked Action", params);
                    } else if (!reelDetailAdapter.keyedClips().isEmpty()) {
                        MomentWrapper momentWrapper = reelDetailActivity.reelState;
                        if (momentWrapper != null) {
                            momentWrapper.store(ReelUtils.buildClipMap(reelDetailAdapter.keyedClips(), true), "playlist");
                        }
                        reelDetailActivity.playReel(reelDetailActivity.reelState);
                        Analytics playlistAnalytics = Analytics.getInstance(reelDetailActivity);
                        AnalyticsParams playlistParams = new AnalyticsParams();
                        playlistParams.put("reelPlay", "location");
                        playlistParams.put(reelDetailActivity.reelKey, "reelKey");
                        playlistAnalytics.track("Clicked Action", playlistParams);
                    } else {
                        SafeAlertDialogBuilder safeAlertDialogBuilder = new SafeAlertDialogBuilder(reelDetailActivity);
                        safeAlertDialogBuilder.setTitle(R.string.no_clips_in_reel_title);
                        safeAlertDialogBuilder.setMessage(R.string.no_clips_in_reel_message);
                        safeAlertDialogBuilder.setPositiveButton(reelDetailActivity.getString(R.string.ok), new DialogDismissListener(22));
                        safeAlertDialogBuilder.show();
                    }
                }
                break;
            case 16:
                String reelKey = (String) owner;
                BaseActivity reelActionListener = (BaseActivity) argument;
                Intrinsics.checkNotNullParameter(reelKey, "$reelKey");
                Intrinsics.checkNotNullParameter(reelActionListener, "$activity");
                // Opens the reel detail for the captured key, passing an empty clip list and null
                // as the third argument.
                ReelUtils.startReelDetail(reelKey, EmptyList.INSTANCE, null, reelActionListener);
                break;
            case 17:
                SearchController searchController = (SearchController) owner;
                RequestCallback requestCallback = (RequestCallback) argument;
                Intrinsics.checkNotNullParameter(searchController, "this$0");
                Intrinsics.checkNotNullParameter(requestCallback, "$listener");
                ViewStateBinding searchBarBinding = searchController.searchBarBinding;
                // The search bar binding must be set when this is clicked. A null binding throws
                // at the not-null check before focus is cleared or the overlay hidden.
                Intrinsics.checkNotNull(searchBarBinding);
                ((EditText) searchBarBinding.labelView).clearFocus();
                requestCallback.hideOverlay();
                break;
            case 18:
                BaseSectionAdapter baseSectionAdapter = (BaseSectionAdapter) owner;
                ItemHolder itemHolder = (ItemHolder) argument;
                int itemViewType = ItemHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(baseSectionAdapter, "this$0");
                Intrinsics.checkNotNullParameter(itemHolder, "this$1");
                // The flat layout position is mapped to the adapter's Position, which is reported
                // only if a click listener is set.
                Position menuItem = baseSectionAdapter.positionAt(itemHolder.getLayoutPosition());
                SelectionListener selectionListener = baseSectionAdapter.clickListener;
                if (selectionListener != null) {
                    selectionListener.onSelected(menuItem);
                }
                break;
            case 19:
                ((SportSelectionView) owner).selectSport((String) argument);
                break;
            case 20:
                ClipAdapter clipAdapter = (ClipAdapter) owner;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) argument;
                clipAdapter.getClass();
                // The adapter position picks the clip, which is played with 0 as the second
                // argument, and then the playlist panel is closed.
                int adapterPosition = viewHolder.getAdapterPosition();
                VideoController videoController = clipAdapter.controller;
                videoController.playIndex(adapterPosition, 0);
                videoController.setPlaylistOpen(false);
                break;
            case 21:
                CameraOptionAdapter cameraOptionAdapter = (CameraOptionAdapter) owner;
                CameraOptionHolder cameraOptionHolder = (CameraOptionHolder) argument;
                int optionViewType = CameraOptionHolder.DEFAULT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(cameraOptionAdapter, "this$0");
                Intrinsics.checkNotNullParameter(cameraOptionHolder, "this$1");
                // The click is ignored when no listener is set. Otherwise the option at the
                // clicked layout position is looked up and its key reported.
                CameraOptionsCallback stringCallback = cameraOptionAdapter.listener;
                if (stringCallback != null) {
                    int layoutPosition = cameraOptionHolder.getLayoutPosition();
                    String optionKey = ((CameraOption) cameraOptionAdapter.options.get(layoutPosition)).key;
                    stringCallback.onSelected(optionKey);
                }
                break;
            default:
                // Every selector not matched above ends here. The holder's current option is read
                // three times, and each read is null-checked on its own.
                CameraOptionHolder optionHolder = (CameraOptionHolder) owner;
                CameraOptionAdapter optionAdapter = (CameraOptionAdapter) argument;
                int holderViewType = CameraOptionHolder.DEFAULT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(optionHolder, "this$0");
                Intrinsics.checkNotNullParameter(optionAdapter, "this$1");
                CameraOption currentOption = optionHolder.currentOption();
                // Only an enabled option with a non-null key and value is acted on. Its value is
                // written into the adapter's settings map under the key, the key is reported to
                // the listener, and the list is redrawn. A disabled or incomplete option changes
                // nothing.
                if (currentOption != null && currentOption.enabled) {
                    CameraOption keyOption = optionHolder.currentOption();
                    if (keyOption != null) {
                        String settingKey = keyOption.key;
                        if (settingKey != null) {
                            CameraOption valueOption = optionHolder.currentOption();
                            if (valueOption != null) {
                                Object settingValue = valueOption.value;
                                if (settingValue != null) {
                                    optionAdapter.settings.put(settingKey, settingValue);
                                    CameraOptionsCallback optionListener = optionAdapter.listener;
                                    if (optionListener != null) {
                                        optionListener.onSelected(settingKey);
                                    }
                                    optionAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
