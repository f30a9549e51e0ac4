package reels;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.billing.Moment;
import app.reels.ReelRecord;
import app.reels.ReelUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Adds clips to an existing reel from the favourites' add-to-reel picker. */
public abstract class ReelHelper {

    /**
     * Fetches the reel, appends the clips (maps, or moments whose value is a map) to its playlist
     * and saves it again (PUT reels/<uid>/<key>) with its name and thumbnail; the callback gets the
     * save's result.
     */
    public static void addToReel(String reelKey, List clips, Context context, Function1 callback) {
        ReelUtils.fetchReel(reelKey, record -> {
            ReelRecord reel = record instanceof ReelRecord ? (ReelRecord) record : null;
            ArrayList playlist = reel != null ? reel.getPlaylist() : new ArrayList();
            if (clips != null) {
                for (Object clip : clips) {
                    Object value = clip instanceof Moment ? ((Moment) clip).value() : clip;
                    if (value instanceof Map) {
                        playlist.add(value);
                    }
                }
            }
            HashMap reelData = new HashMap();
            if (reel != null) {
                Object name = reel.getField("name");
                if (name != null) {
                    reelData.put("name", name);
                }
                Object thumbnail = reel.getField("thumbnail");
                if (thumbnail != null) {
                    reelData.put("thumbnail", thumbnail);
                }
            }
            // A reel without a thumbnail takes the first clip's picture.
            if (!reelData.containsKey("thumbnail") && !playlist.isEmpty()) {
                Object thumb = ((Map) playlist.get(0)).get("thumbnailURL");
                if (thumb instanceof String) {
                    reelData.put("thumb", thumb);
                }
            }
            reelData.put("playlist", ReelUtils.buildClipMap(playlist, false));
            ReelUtils.saveReelWithThumbnail(context, reelData, reelKey, callback);
            return Unit.INSTANCE;
        });
    }
}
