// Stands in for Twitter Kit (discontinued, not served): a Twitter account's session.
package com.twitter.sdk.android.core;

public class TwitterSession extends Session<TwitterAuthToken> {
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        super(authToken, userId);
        this.userName = userName;
    }

    public long getUserId() {
        return getId();
    }

    public String getUserName() {
        return userName;
    }
}
