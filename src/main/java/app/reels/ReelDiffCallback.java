/*
 * DiffUtil item callback for map items that judges both identity and contents solely by the string
 * under volatileID.
 */
package app.reels;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Map;

import p9.StringUtils;

public final class ReelDiffCallback extends DiffUtil.ItemCallback {
    @Override
    public final boolean areContentsTheSame(Object obj, Object obj2) {
        Map oldMap = (Map) obj;
        Map newMap = (Map) obj2;
        Object oldId = oldMap.get("volatileID");
        // A missing or non-string volatileID counts as null before the comparison.
        String oldVolatileId = oldId instanceof String ? (String) oldId : null;
        Object newId = newMap.get("volatileID");
        // Because contents use the same test, a change to any other key while volatileID stays
        // equal is not reported as a change.
        return StringUtils.areEqual(oldVolatileId, newId instanceof String ? (String) newId : null);
    }

    @Override
    public final boolean areItemsTheSame(Object obj, Object obj2) {
        Map oldMap = (Map) obj;
        Map newMap = (Map) obj2;
        Object oldId = oldMap.get("volatileID");
        String oldVolatileId = oldId instanceof String ? (String) oldId : null;
        Object newId = newMap.get("volatileID");
        return StringUtils.areEqual(oldVolatileId, newId instanceof String ? (String) newId : null);
    }
}
