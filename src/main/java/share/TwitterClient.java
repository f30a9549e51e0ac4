/*
 * Twitter API client bound to the given user session, adding nothing to TwitterApiClient.
 */
package share;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

public final class TwitterClient extends TwitterApiClient {
    public TwitterClient(TwitterSession session) {
        super(session);
    }
}
