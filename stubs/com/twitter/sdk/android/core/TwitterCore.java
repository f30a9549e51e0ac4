// Stands in for Twitter Kit (discontinued, not served): holds the session manager, whose session stays empty.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
