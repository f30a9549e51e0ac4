// Stands in for Twitter Kit (discontinued, not served): why a Twitter call failed.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
