/*
 * Click handler for an ad cell with two roles, chosen by the index fixed at construction. Index 0
 * plays the ad video, on a cast device when the cast helper accepts it and otherwise in the local
 * video player. Any other index opens the ad's link URL with a VIEW intent. Both paths reach the
 * hosting event activity through the cell's ad holder, and both do nothing when that holder is
 * null.
 */
package app.event.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvalio.event.AdCell;
import com.lanvalio.video.VideoPlayerActivity;

import java.util.HashMap;

import cast.CastData;
import cast.CastHelper;

public final class AdCellClickListener implements View.OnClickListener {
    public final AdCell cell;
    public final int index;

    public AdCellClickListener(AdCell adCell, int i) {
        this.index = i;
        this.cell = adCell;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        AdCell adCell = this.cell;
        switch (i) {
            case 0:
                // play the ad video, on a cast device if one takes it
                EventFieldSetter eventBrowserHolder = adCell.ad;
                if (eventBrowserHolder != null) {
                    // A missing videoURL becomes an empty string in the cast data, while a missing
                    // thumbnailURL stays null.
                    String videoUrl = (String) adCell.adData.get("videoURL");
                    String thumbnailUrl = (String) adCell.adData.get("thumbnailURL");
                    CastData castData = new CastData("Ad", videoUrl == null ? "" : videoUrl, thumbnailUrl);
                    // A false result means the media was not sent to a cast device. The video then
                    // plays locally, with the ad map, title, URL and thumbnail passed as
                    // parameters to the player activity.
                    if (!CastHelper.loadMedia(castData, (String) eventBrowserHolder.controller.activity.event.getField("name"), eventBrowserHolder.controller.activity)) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("ad", adCell.adData);
                        map.put("name", castData.title);
                        map.put("url", castData.url);
                        map.put("thumbnail", castData.imageUrl);
                        eventBrowserHolder.controller.activity.startActivityWithParams(VideoPlayerActivity.class, map);
                    }
                }
                break;
            default:
                // open the ad link
                EventFieldSetter eventBrowserHolder2 = adCell.ad;
                if (eventBrowserHolder2 != null) {
                    // Any index other than 0 reaches this branch, not only 1.
                    eventBrowserHolder2.controller.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse((String) adCell.adData.get("linkURL"))));
                }
                break;
        }
    }
}
