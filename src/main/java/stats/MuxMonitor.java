// Stands in for the video-analytics SDK's ExoPlayer monitor (renamed): binds the player to a collector session; nothing is sent.
package stats;

import android.content.Context;

import app.player.PlayerHolder;
import app.player.PlayerSession;
import app.player.PositionProvider;
import app.player.StatefulPlayer;

import com.google.android.exoplayer2.ExoPlayer;

import common.BasicPlayerListener;

import java.util.ArrayList;

import keys.CameraOptionsCallback;

/**
 * Builds its monitoring chain once, in the constructor, and keeps the pieces; context and
 * customerData are only stored.
 */
public final class MuxMonitor {
    public final Context context;
    public final CameraOptionsCallback customerData;
    public final c0.g_2 statsCollector;
    public final PlayerSession session;

    public MuxMonitor(Context context, String environmentKey, ExoPlayer player, CameraOptionsCallback customerData) {
        this.context = context;
        this.customerData = customerData;
        this.statsCollector = new c0.g_2(environmentKey);
        // The same statsCollector instance made from environmentKey goes into the StatefulPlayer,
        // together with a PositionProvider built over the player.
        StatefulPlayer collector = new StatefulPlayer(new PositionProvider(player), statsCollector);
        // The session joins the player, that StatefulPlayer, new PlayerEvents and
        // BasicPlayerListener objects and a PlayerHolder over an empty list.
        this.session = new PlayerSession(player, collector, new PlayerEvents(), new BasicPlayerListener(),
                new PlayerHolder(new ArrayList(), null));
    }
}
