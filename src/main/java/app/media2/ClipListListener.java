package app.media2;

import java.util.ArrayList;

/**
 * Told by ClipIndex each time it publishes the session's clips (MomentClip items).
 */
public interface ClipListListener {
    void onItemsLoaded(ArrayList arrayList);
}
