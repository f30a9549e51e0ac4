package app.reels;

import java.util.ArrayList;

import app.billing.AppState;
import app.billing.AuthManager;
import app.social.BaseLoader;
import app.comments.ActionCallback;
import kotlin.jvm.functions.Function0;

public final class ReelsCache extends BaseLoader {
    public ArrayList cachedItems = new ArrayList();

    public ReelsCache() {
        // The cache name is scoped per user, and becomes "Reels/" alone when there is no id token.
        super("Reels/".concat(((AuthManager) AppState.getDatabaseAuth()).getIdToken() == null ? "" : ((AuthManager) AppState.getDatabaseAuth()).getIdToken()));
    }

    public final synchronized void clear() {
        AppState.getLoginManager().reels.clear();
        this.cachedItems.clear();
        reset();
    }

    /**
     * Fetches the user's reels (GET reels/<uid>); the response rebuilds the cache and then the
     * completion runs. With no id token only the completion runs.
     */
    public final void fetch(Function0 completion) {
        String id = ((AuthManager) AppState.getDatabaseAuth()).getIdToken();
        if (id == null) {
            completion.invoke();
            return;
        }
        AppState.getServer().get("reels/" + id, new ActionCallback(11, this, completion), error -> completion.invoke());
    }
}
