/*
 * Pairs an ExoPlayer with a mutable position value; the activity passed to the constructor is not
 * stored.
 */
package app.playlist;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.ExoPlayer;

public final class PlayerHolder {
    public final ExoPlayer player;
    public long position;

    public PlayerHolder(ExoPlayer player, FragmentActivity context) {
        this.player = player;
    }
}
