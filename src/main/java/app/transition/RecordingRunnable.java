/*
 * A Function1 given a loaded Bitmap. It stores the encoded thumbnail in data under "thumbnail",
 * then saves the reel through updateReel, passing onComplete on unchanged.
 */
package app.transition;

import android.graphics.Bitmap;

import java.util.Map;

import app.bowling.scoreboard.BowlingUtilsKt;
import app.reels.ReelUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bitmap callback of a reel save (kind 14, the only kind callers pass): the loaded thumbnail goes
 * into the reel data as base64 JPEG and the reel is then written.
 */
public final class RecordingRunnable implements Function1 {
    public final Map data;
    public final int kind;
    public final String reelKey;
    public final Function1 onComplete;

    public RecordingRunnable(Map data, int kind, String reelKey, Function1 onComplete) {
        this.data = data;
        this.kind = kind;
        this.reelKey = reelKey;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // The put comes before updateReel, so the write includes the thumbnail. data is changed in
        // place, so the caller's map holds it too.
        this.data.put("thumbnail", BowlingUtilsKt.toBase64Jpeg(bitmap));
        ReelUtils.updateReel(this.data, this.reelKey, this.onComplete);
        return Unit.INSTANCE;
    }
}
