// Stands in for the Flic 1 library's session manager (not served): pairing needs the maker's unlock server, which is not reachable here, so pairing always fails.
package io.selrera.poiclib;

import android.content.Context;
import android.os.Handler;

public final class SessionManager {
    private final TaskQueue store;
    private final String appId;
    public Runnable onSyncDone;
    public Runnable onSyncFailed;

    public SessionManager(Context context, Handler handler, TaskQueue store, String appId, String appSecret) {
        this.store = store;
        this.appId = appId;
    }

    // Would return {pairingId, pairingKey} from the server's answer; with no server there is none.
    public byte[][] pair(FlicButton button, byte[] sessionNonce, byte[] clientNonce, byte[] nonce, byte[] secret, long timeDiff) {
        FlicManager.LOG.error("no unlock server for app " + appId + ", pairing of " + button.getBdAddr() + " refused");
        return null;
    }

    // 0: a button this app owns (one in the store); 2: an unknown button whose address range would
    // have to be synced with the server first.
    public int getButtonState(String address) {
        return store.prefs.getStringSet("addresses", new java.util.HashSet<String>()).contains(address.toUpperCase()) ? 0 : 2;
    }

    // Address ranges come from the server, which is not reachable: the sync cannot start.
    public boolean startSync() {
        FlicManager.LOG.error("no server to sync address ranges with");
        return false;
    }
}
