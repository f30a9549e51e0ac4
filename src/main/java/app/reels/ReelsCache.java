package app.reels;

import java.util.ArrayList;

import app.billing.AppState;
import app.billing.AuthManager;
import app.social.BaseLoader;

public final class ReelsCache extends BaseLoader {
    public ArrayList cachedItems = new ArrayList();

    public ReelsCache() {
        // The cache name is scoped per user, and becomes "Reels/" alone when there is no id token.
        super("Reels/".concat(((AuthManager) AppState.getDatabaseAuth()).getIdToken() == null ? "" : ((AuthManager) AppState.getDatabaseAuth()).getIdToken()));
    }

    @Override
    public final synchronized void clear() {
        AppState.getLoginManager().reels.clear();
        this.cachedItems.clear();
        super.clear();
    }
}
