/*
 * Each grid cell gets its own listener bound to its key and kind, and a tap flips that key's
 * membership in one of the fragment's sets before the fragment repaints the cell.
 */
package app.onboarding;

import android.view.View;

import com.lanvalio.profile.RolesSportsFragment;
import com.lanvalio.support.RoundedRelativeLayout;

import java.util.HashSet;

/**
 * Toggles one grid cell: kind 0 a sport, kind 1 a role. The key goes into or out of the
 * fragment's selected set and the cell is recoloured to match.
 */
public final class ClickListener implements View.OnClickListener {
    public final RolesSportsFragment fragment;
    public final RoundedRelativeLayout cell;
    public final String key;
    public final int kind;

    public ClickListener(RolesSportsFragment fragment, RoundedRelativeLayout cell, String key, int kind) {
        this.fragment = fragment;
        this.cell = cell;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 picks the role set.
        HashSet selected = kind == 0 ? fragment.sportSet : fragment.roleSet;
        // remove returns true only if the key was present. An absent key therefore gives false,
        // nowSelected becomes true, and the next line adds it.
        boolean nowSelected = !selected.remove(key);
        if (nowSelected) selected.add(key);
        fragment.setCellSelected(cell, nowSelected);
    }
}
