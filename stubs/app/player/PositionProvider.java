// Stands in for the video-analytics SDK's playback position source (renamed): the player's current position in milliseconds.
package app.player;

import com.google.android.exoplayer2.Player;

import kotlin.jvm.functions.Function0;

public final class PositionProvider implements Function0<Long> {
    public final Player player;

    public PositionProvider(Player player) {
        this.player = player;
    }

    @Override
    public Long invoke() {
        return player.getCurrentPosition();
    }
}
