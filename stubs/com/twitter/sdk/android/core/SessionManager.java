// Stands in for Twitter Kit (discontinued, not served): the active session, none until one is set.
package com.twitter.sdk.android.core;

public class SessionManager<T extends Session> {
    /**
     * Kept in memory only in this stub; Twitter Kit keeps sessions across app restarts.
     */
    private T active;

    public T getActiveSession() {
        return active;
    }

    public void setActiveSession(T session) {
        active = session;
    }

    public void clearActiveSession() {
        active = null;
    }
}
