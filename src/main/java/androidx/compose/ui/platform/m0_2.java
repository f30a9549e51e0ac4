/*
 * Orders member maps for the circle editor. Whether a map's id is in the admin list decides first,
 * and the activity's display name breaks ties. A null admin list treats everyone as a non-admin,
 * so only names count.
 */
package androidx.compose.ui.platform;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

import com.lanvalio.circles.CircleEditActivity;

/**
 * The circle editor's member order: admins before the other members, then by the name the
 * member rows show, ignoring case.
 */
public final class m0_2 implements Comparator<Object> {
    public final CircleEditActivity activity;
    public final ArrayList admins;

    public m0_2(CircleEditActivity activity, ArrayList admins) {
        this.activity = activity;
        this.admins = admins;
    }

    @Override
    public final int compare(Object a, Object b) {
        Map first = (Map) a;
        Map second = (Map) b;
        boolean firstAdmin = admins != null && admins.contains(first.get("id"));
        boolean secondAdmin = admins != null && admins.contains(second.get("id"));
        // Applies only when exactly one of the two is an admin: comparing an admin with a member
        // gives -1, so the admin comes first.
        if (firstAdmin != secondAdmin) {
            return firstAdmin ? -1 : 1;
        }
        return activity.getMemberDisplayName(first).compareToIgnoreCase(activity.getMemberDisplayName(second));
    }
}
