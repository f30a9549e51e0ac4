/*
 * Keeps a ListenerHolder on each view under a tag key and, on release, calls every listener
 * registered anywhere in a view tree. releaseListeners visits views through a SequenceIterator
 * driven by a continuation and, for each view, fetches or creates its holder before calling its
 * listeners.
 */
package app.solnero;

import android.view.View;

import androidx.compose.ui.platform.t2_2;
import androidx.core.view.j1_2;

import h9.ComposeUtils;

import java.util.ArrayList;

import u8.RuntimeChecks;

import sequences.SequenceIterator;

public abstract class SolneRoUtils {
    public static final int listenerHolderTag = SolneRoIds.pooling_container_listener_holder_tag;
    public static final int isSolneRoTag = SolneRoIds.is_pooling_container_tag;

    public static final void releaseListeners(View view) {
        RuntimeChecks.checkNotNull(view, "<this>");
        // walks the view and all of its descendants
        j1_2 viewSequenceBlock = new j1_2(view, null);
        SequenceIterator iterator = new SequenceIterator();
        iterator.nextStep = ComposeUtils.createContinuation(viewSequenceBlock, iterator, iterator);
        while (iterator.hasNext()) {
            // getListenerHolder attaches an empty holder to any visited view that had none, so a
            // release also tags every view in the tree.
            ArrayList listeners = getListenerHolder((View) iterator.next()).listeners;
            // Goes from the last index down to 0, so listeners added later are called first.
            for(int i = RuntimeChecks.lastIndex(listeners); -1 < i; i = i - 1) {
                ((t2_2) listeners.get(i)).a.d();
            }
        }
    }

    public static final ListenerHolder getListenerHolder(View view) {
        // Whatever is stored under this tag must be a ListenerHolder, or the cast throws
        // ClassCastException.
        ListenerHolder listenerHolder = (ListenerHolder) view.getTag(listenerHolderTag);
        if(listenerHolder == null) {
            listenerHolder = new ListenerHolder();
            view.setTag(listenerHolderTag, listenerHolder);
        }
        return listenerHolder;
    }
}
