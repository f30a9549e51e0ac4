/*
 * Keeps the screen state for an event's comments in observable holders: the comment list, the
 * selected comment's text and several boolean flags. The three-argument constructor marks the
 * screen as loading and sends a GraphQL query for the event's moments, clips and comments; the
 * boolean constructor only sets isPublicFlag. loadComments turns a map of comment data into a list
 * with the current user's own comment first. selectComment moves a chosen comment to the front and
 * copies its text into the editor fields. ActionCallback kind 0 calls selectComment and
 * hasHiddenComments after a delete to reset the screen.
 */
package app.comments;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.s0_2;

import analytics.Analytics;
import app.billing.AppState;
import app.billing.AuthManager;
import collections.CollectionUtils2;
import app.collections.CollectionsExtras;
import collections.EmptyLists;
import app.lifecycle.Database;
import app.device.BluetoothHolder;
import app.sort.ItemComparator;

import g0.i1_2;
import g0.z2_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventCommentsViewModel extends ViewModel {
    /**
     * Starts as an empty item so selectComment and the list code never need a null check.
     */
    public Comment selectedComment = Database.createEmptyItem();
    public final i1_2 comments = new i1_2(EmptyLists.EMPTY);
    public final i1_2 titleText = new i1_2("");
    public final i1_2 descriptionText = new i1_2("");
    public final i1_2 selectedIsPublic;
    public final i1_2 loadingFlag;
    public final i1_2 submittingFlag;
    public final i1_2 deletingFlag;
    public final i1_2 hasDescriptionFlag;
    public final i1_2 showEmptyFlag;
    public final i1_2 reportingFlag;
    public final i1_2 isPublicFlag;
    public Analytics analytics;
    public int maxLength;
    public String eventKey;
    public String userKey;

    public EventCommentsViewModel(String str, String str2, String str3) {
        Boolean bool = Boolean.FALSE;
        this.selectedIsPublic = new i1_2(bool);
        this.loadingFlag = new i1_2(bool);
        this.submittingFlag = new i1_2(bool);
        this.deletingFlag = new i1_2(bool);
        Boolean bool2 = Boolean.TRUE;
        this.hasDescriptionFlag = new i1_2(bool2);
        this.showEmptyFlag = new i1_2(bool2);
        this.reportingFlag = new i1_2(bool);
        this.isPublicFlag = new i1_2(bool);
        // Both constructors set the same default of 400.
        this.maxLength = 400;
        this.eventKey = str2;
        this.userKey = str3;
        // Loading is marked before the query is sent; nothing in this class clears it again.
        this.loadingFlag.setValue(bool2);
        JSONObject jSONObject = new JSONObject();
        try {
            // The query variable comes from the first argument, while the eventKey field is set
            // from the second.
            jSONObject.putOpt("eventKey", str);
            String string = "query thickenedEventV2($bearer: String, $eventKey: String!) { thickenedEventV2(bearer: $bearer, eventKey: $eventKey) { key, name, moments { key, videoClips { key, comments { userID, userName, text, isPublic}}}}}";
            AppState.getServer().query(string, jSONObject, new BluetoothHolder(this, 29), new com.google.android.exoplayer2.drm.c_2(17));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public EventCommentsViewModel(boolean z) {
        Boolean bool = Boolean.FALSE;
        this.selectedIsPublic = new i1_2(bool);
        this.loadingFlag = new i1_2(bool);
        this.submittingFlag = new i1_2(bool);
        this.deletingFlag = new i1_2(bool);
        Boolean bool2 = Boolean.TRUE;
        this.hasDescriptionFlag = new i1_2(bool2);
        this.showEmptyFlag = new i1_2(bool2);
        this.reportingFlag = new i1_2(bool);
        this.isPublicFlag = new i1_2(bool);
        this.maxLength = 400;
        // This constructor sends no query and leaves eventKey and userKey null.
        this.isPublicFlag.setValue(Boolean.valueOf(z));
    }

    /**
     * The loop does not stop at the first match, so it always scans the whole list. For example,
     * [own flagged, A unflagged] gives true, while an empty list gives false.
     */
    public final boolean hasHiddenComments() {
        Iterable iterable = (Iterable) this.comments.getValue();
        boolean z = false;
        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
            Iterator it = iterable.iterator();
            while (it.hasNext()) {
                if (!((Comment) it.next()).flagged) {
                    z = true;
                }
            }
        }
        return z;
    }

    public final void loadComments(String str, Map map) {
        ArrayList arrayList;
        Comment comment;
        this.userKey = str;
        Map map2 = map;
        if (map == null) {
            map2 = null;
        }
        // A null map returns before the list changes, but userKey has already been replaced.
        if (map2 == null) {
            return;
        }
        // Each comment's userId, or the map key when userId is null, is compared with this token
        // to tell the user's own comment from others.
        String currentId = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        ArrayList arrayList2 = new ArrayList();
        Comment comment2 = null;
        // public comments from other users
        for (Map.Entry entry : (Set<Map.Entry>) map2.entrySet()) {
            Comment candidate = new Comment((Map) entry.getValue());
            if (candidate.isPublic) {
                String userId = candidate.userId;
                if (userId == null) {
                    userId = (String) entry.getKey();
                }
                if (u8.l_2.m(userId, currentId)) {
                    comment = null;
                } else {
                    comment = candidate;
                }
            } else {
                comment = null;
            }
            if (comment != null) {
                arrayList2.add(comment);
            }
        }
        // The other users' comments are sorted with ItemComparator(14) into a mutable list so the
        // own item can be inserted at index 0.
        ArrayList distinctBy = CollectionUtils2.toMutableList((Collection) CollectionUtils2.sortedWith(arrayList2, new ItemComparator(14)));
        // the current user's own comment, if any
        Iterator it = map2.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Comment own = new Comment((Map) entry.getValue());
            String userId = own.userId;
            if (userId == null) {
                userId = (String) entry.getKey();
            }
            if (u8.l_2.m(userId, currentId)) {
                comment2 = own;
                break;
            }
        }
        if (comment2 == null) {
            arrayList = distinctBy;
            // With no own comment, an empty item fills the first slot, so the list always begins
            // with the user's own item, real or empty.
            comment2 = Database.createEmptyItem();
        } else {
            arrayList = distinctBy;
        }
        selectComment(comment2);
        // The list built here replaces the one selectComment just published. For example, sorted
        // others [B, C] with own comment O give [O, B, C].
        arrayList.add(0, this.selectedComment);
        this.comments.setValue(arrayList);
        Boolean bool = Boolean.TRUE;
        // showEmptyFlag is the inverse of hasHiddenComments; the own item was flagged by
        // selectComment, so [O] alone leaves showEmptyFlag true.
        if (true == hasHiddenComments()) {
            bool = Boolean.FALSE;
        }
        this.showEmptyFlag.setValue(bool);
    }

    public final void selectComment(Comment comment) {
        this.selectedComment = comment;
        String str = comment.text;
        String str2 = "";
        // Null text becomes "", so both text holders always receive a non-null string.
        if (str == null) {
            str = str2;
        }
        this.titleText.setValue(str);
        if (str != null) {
            str2 = str;
        }
        this.descriptionText.setValue(str2);
        // Flagging the selected item keeps hasHiddenComments from counting it.
        this.selectedComment.flagged = true;
        this.selectedIsPublic.setValue(comment.isPublic);
        boolean z = true;
        // hasDescriptionFlag is false only for empty text, which includes text that was null.
        if (str == null || str.length() == 0) {
            z = false;
        }
        this.hasDescriptionFlag.setValue(Boolean.valueOf(z));
        z2_2 state = this.comments;
        // A mutable copy of the current list is edited and then set back, so the holder receives a
        // new list object.
        ArrayList updated = CollectionUtils2.toMutableList((Collection) state.getValue());
        CollectionsExtras.removeAll(updated, s0_2.i);
        // After items matching the predicate are removed, the selected comment is put back at
        // index 0.
        updated.add(0, this.selectedComment);
        state.setValue(updated);
    }
}
