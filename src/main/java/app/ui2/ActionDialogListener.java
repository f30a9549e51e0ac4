/*
 * One click handler serves several dialogs, and kind chooses both the action and how the untyped
 * fields host, listener, event and payload are cast. Kind 0 saves tags from a favourites tag
 * panel, and kind 1 cancels a purchase by closing billing and reporting false. Kind 2 runs an
 * event-clip menu entry, and kind 3 saves tags from the clip tag dialog that kind 2 opens. Any
 * other kind runs a reel menu entry. The dedicated constructors fix kinds 1 and 3, and every other
 * kind comes from the general constructor.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.BillingClient;
import com.lanvalio.android.R;
import com.lanvalio.common.TagSelectorView;
import com.lanvalio.event.EventActivity;
import com.lanvalio.share.ShareOptionsActivity;

import analytics.Analytics;
import analytics.AnalyticsParams;
import app.billing.AppState;
import app.billing.AuthManager;
import app.billing.BillingStore;
import app.billing.CachedMoment;
import app.billing.MomentWrapper;
import app.billing.Moment;
import app.billing.PlayableEvent;
import app.binding.ReelCellBinding;
import app.callback.MapBuilder;
import app.core.BaseActivity;
import app.core.LabeledItem;
import app.core.LocationCallback;
import app.core.PurchaseDialog;
import app.bowling.scoreboard.SafeAlertDialogBuilder;
import u8.NullChecks;
import app.reels.ReelMenuItem;
import app.reels.ReelRecord;
import app.reels.ReelsFragment;
import app.scoreboard.TagScorePanel;
import share.ShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ActionDialogListener implements DialogInterface.OnClickListener {
  /**
   * Selects the branch in onClick; the other fields must hold the types that branch casts to, or
   * the click throws ClassCastException.
   */
  public final int kind;
  public final Object host;
  public final Object listener;
  public final Moment event;
  public final Object payload;

  /**
   * Stores each argument in the field it is read from later, so the caller must pick a kind that
   * matches the objects passed.
   */
  public ActionDialogListener(Object host, Object listener, Moment event, Object payload,
      int customData) {
    this.kind = customData;
    this.host = host;
    this.listener = listener;
    this.event = event;
    this.payload = payload;
  }
  /**
   * Fixes kind 1; the activity is kept in listener and the purchase dialog in host, the reverse of
   * the parameter order.
   */
  public ActionDialogListener(BaseActivity baseActivity, PurchaseDialog purchaseDialog,
      PlayableEvent moment, LocationCallback locationCallback) {
    this.kind = 1;
    this.listener = baseActivity;
    this.host = purchaseDialog;
    this.event = moment;
    this.payload = locationCallback;
  }

  /**
   * Fixes kind 3 for the tag dialog built in kind 2; the CachedMoment goes into listener and the
   * panel into payload.
   */
  public ActionDialogListener(EventActivity host,
                              Moment event,
                              TagScorePanel panel,
                              CachedMoment moment) {
    this.kind = 3;
    this.host = host;
    this.event = event;
    this.payload = panel;
    this.listener = moment;
  }

  @Override
  public final void onClick(DialogInterface dialog, int whichButton) {
    switch (kind) {
      case 0: {
        // Saves the tags currently selected in the panel's TagSelectorView against this clip's
        // key, with a callback built from the fragment and the event.
        FavoritesFragment owner = (FavoritesFragment) this.host;
        BaseActivity activity = (BaseActivity) this.listener;
        TagScorePanel panel = (TagScorePanel) this.payload;
        Moment event = this.event;
        String clipId = event.getKey();
        int i = FavoritesFragment.initialMode;
        owner.getClass();
        TagSelectorView tagSelectorView = (TagSelectorView) panel.handle;
        Map tags = tagSelectorView.getTags();
        com.google.android.exoplayer2.video.spherical.b_2 listener =
            new com.google.android.exoplayer2.video.spherical.b_2(6, owner, event);
        activity.addClipTags(clipId, tags, listener);
        break;
      }
      case 1: {
        BaseActivity activity = (BaseActivity) this.listener;
        PurchaseDialog owner = (PurchaseDialog) this.host;
        MomentWrapper event = (PlayableEvent) this.event;
        LocationCallback callback = (LocationCallback) this.payload;
        int i = BaseActivity.DEFAULT_VALUE;
        activity.getClass();

        // Close the billing connection and clear its pending state.
        BillingStore store = (BillingStore) owner.store;
        BillingClient billingClient = store.billingClient;
        if (billingClient != null) {
          billingClient.endConnection();
        }
        // Clearing the client and both flags means a later purchase must open a new connection
        // rather than reuse this one.
        store.billingClient = null;
        store.connected = false;
        store.ready = false;
        store.pendingRequest = null;

        // Logs a Clicked Action event tagged with the purchase location, the Cancel text and this
        // event's key.
        AnalyticsParams params = MapBuilder.params("event purchase", "location", "Cancel", "text");
        params.put(event.getKey(), "eventID");
        Analytics.getInstance(activity).track("Clicked Action", params);

        // Reports false only after the billing teardown, so the caller sees a store that is
        // already reset.
        callback.onLocationResult(false);
        return;
      }
      case 2: {
        EventActivity owner = (EventActivity) this.host;
        List menuItems = (List) this.listener;
        CachedMoment cachedMoment = (CachedMoment) this.payload;
        Moment event = this.event;
        int i = EventActivity.DEFAULT_VALUE2;
        owner.getClass();
        // whichButton is the index of the tapped row, so menuItems must be in the same order as
        // the dialog's items.
        LabeledItem item = (LabeledItem) menuItems.get(whichButton);
        String key1 = item.detail;

        // reel matches any detail that contains it, so reel/abc opens the picker for reel abc,
        // while reel or reel/ give a null key because split drops the trailing empty string; the
        // other entries need an exact match.
        if (key1.contains("reel")) {
          String[] keys = key1.split("/");
          if (keys.length > 1) {
            String reelKey = keys[1];
            owner.showReelPicker(reelKey, Collections.singletonList(event));
          } else {
            owner.showReelPicker(null, Collections.singletonList(event));
          }
        }
        if (key1.equals("tag")) {
          owner.showScoreDialog(cachedMoment);
        }
        if (key1.equals("tag_video")) {
          // Builds a tag dialog prefilled with the tags stored under tags.<id token> for the
          // current user, or with an empty map when there is no token; OK hands the panel to a
          // kind-3 listener.
          View view = owner.getLayoutInflater().inflate(R.layout.dialog_tag, null);
          View tagPanel = view.findViewById(R.id.tag_panel);
          tagPanel.setVisibility(View.VISIBLE);

          Map tags = new HashMap();
          String userId = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
          if (userId != null) tags = (Map) event.valueForKeyPath("tags." + userId);
          TagScorePanel scorePanel = new TagScorePanel((ViewGroup) view, tags);

          SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(owner);
          builder.setView(view);
          ActionDialogListener listener = new ActionDialogListener(owner, event, scorePanel, cachedMoment);
          builder.setPositiveButton(R.string.ok, listener);
          builder.setNegativeButton(R.string.cancel, null);
          builder.setCancelable(false);
          builder.show();
        }

        if (key1.equals("download")) {
          Analytics.getInstance(owner).track("Clicked Action", MapBuilder.params("eventDetail",
              "location", "Download", "text"));
          // Uses downloadURL, falling back to the videoURL field, and starts the flow only for
          // URLs ending in mp4.
          String url = (String) event.getOr(event.getField("videoURL"), "downloadURL");
          if (url != null && url.endsWith("mp4")) {
            // The name is the event name plus the clip's start time in the device's time format; a
            // missing startTime defaults to 0, the epoch.
            Date start = new Date(((Number) event.getOr(Integer.valueOf(0), "startTime")).longValue());
            java.text.DateFormat format = DateFormat.getTimeFormat(owner);
            String timeString = format.format(start);
            Object eventName = owner.event.getField("name");
            String name = eventName + " " + timeString;
            owner.startCameraFlow(url, event.getKey(), name);
          }
        }
        if (key1.equals("report")) {
          String injuryText = owner.getString(R.string.injury);
          String nudityText = owner.getString(R.string.nudity);
          String violenceText = owner.getString(R.string.violence);
          // Offers the three report reasons as list items; a tap on one is passed to the listener
          // built from the activity and the event.
          String[] reportOptions = {injuryText, nudityText, violenceText};
          SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(owner);
          String reportMessageTitle = owner.getString(R.string.what_reason);
          String cancelText = owner.getString(R.string.cancel);
          builder.setTitle(reportMessageTitle);
          builder.setItems(reportOptions,
              new com.google.android.exoplayer2.ui.q_2(9, owner, event));
          builder.setNegativeButton(cancelText, null).show();
        }

        // Asks for confirmation first; only OK reaches the DialogClickListener that receives the
        // cached moment and the event.
        if (key1.equals("delete")) {
          SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(owner);
          builder.setTitle(owner.getString(R.string.confirm_delete));
          builder.setMessage(owner.getString(R.string.confirm_delete_clip));
          DialogInterface.OnClickListener listener = new DialogClickListener(
              owner, 6, cachedMoment, event);
          builder.setPositiveButton(R.string.ok, listener);
          builder.setNegativeButton(R.string.cancel, null);
          builder.show();
        }
        // Dismisses after every detail, including details that match none of the checks.
        dialog.dismiss();
        return;
      }
      case 3: {
        // Saves the tags picked in the dialog opened by the tag_video entry, with a completion
        // callback built from the cached moment.
        EventActivity owner = (EventActivity) this.host;
        TagScorePanel panel = (TagScorePanel) this.payload;
        CachedMoment moment = (CachedMoment) this.listener;
        Moment event = this.event;
        int i = EventActivity.DEFAULT_VALUE2;
        owner.getClass();
        String clipId = event.getKey();
        TagSelectorView tagSelectorView = (TagSelectorView) panel.handle;
        Map tags = tagSelectorView.getTags();
        com.google.android.exoplayer2.source.smoothstreaming.a_2 listener =
            new com.google.android.exoplayer2.source.smoothstreaming.a_2(moment, 13);
        owner.addClipTags(clipId, tags, listener);
        return;
      }
      default: {
        // For reel menus, host is the list of menu items, listener the fragment, event the reel
        // and payload the cell binding it acts on.
        ArrayList<ReelMenuItem> items = (ArrayList) this.host;
        ReelsFragment fragment = (ReelsFragment) this.listener;
        MomentWrapper item = (ReelRecord) this.event;
        ReelCellBinding binding = (ReelCellBinding) this.payload;
        int i = ReelsFragment.DEFAULT_VALUE;
        NullChecks.checkNotNullParameter(items, "$items");
        NullChecks.checkNotNullParameter(fragment, "this$0");
        NullChecks.checkNotNullParameter(binding, "$binding");
        NullChecks.checkNotNullParameter(dialog, "dialog");

        // The tapped row's key selects share, edit or delete; any other key only dismisses the
        // dialog.
        String id = items.get(whichButton).key;
        // Compiled string switch: dispatch on the key's hash, then confirm with equals.
        int hashCode = id.hashCode();
        if (hashCode != -1335458389) {
          if (hashCode != 3108362) {
            if (hashCode == 109400031 && id.equals("share")) {
              FragmentActivity requireActivity = fragment.requireActivity();
              // Sharing needs a BaseActivity host and a shareURL on the reel; without either, the
              // tap does nothing but dismiss.
              BaseActivity baseActivity = requireActivity instanceof BaseActivity ? (BaseActivity) requireActivity : null;
              if (baseActivity != null) {
                String shortURL = (String) item.getField("shareURL");
                if (shortURL != null) {
                  String string = baseActivity.getString(R.string.share_reel);
                  // The share payload carries a fixed title, the short URL, empty extra and post
                  // maps, and analytics for a Shared Reel of type reel with the reel's key.
                  ShareContent shareContent = new ShareContent();
                  shareContent.title = string;
                  shareContent.shortUrl = shortURL;
                  shareContent.extra = new HashMap();
                  shareContent.postParams = new HashMap();
                  shareContent.analyticsEvent = "Shared Reel";
                  AnalyticsParams analyticsProps = new AnalyticsParams();
                  analyticsProps.put("reel", "type");
                  analyticsProps.put(item.getKey(), "reelKey");
                  shareContent.analyticsProps = analyticsProps;
                  if (shareContent.shortUrl != null) {
                    // ShareOptionsActivity receives the payload as JSON under the shareable extra.
                    Intent intent = new Intent(baseActivity, ShareOptionsActivity.class);
                    intent.putExtra("shareable", shareContent.toJson());
                    baseActivity.startActivity(intent);
                  }
                }
              }
            }
          } else if (id.equals("edit")) {
            // Editing hands the reel key and this row's binding to the fragment.
            fragment.editReel(item.getKey(), binding);
          }
        } else if (id.equals("delete")) {
          // Deletion waits for OK in a second dialog built from the fragment and the reel.
          SafeAlertDialogBuilder builder = new SafeAlertDialogBuilder(fragment.requireActivity());
          builder.setTitle(R.string.delete_reel);
          builder.setMessage(R.string.delete_reel_text);
          builder.setNegativeButton(fragment.getString(R.string.cancel), null);
          builder.setPositiveButton(fragment.getString(R.string.ok),
              new com.google.android.exoplayer2.ui.q_2(13, fragment, item));
          builder.show();
        }
        dialog.dismiss();
        return;
      }
    }
  }
}
