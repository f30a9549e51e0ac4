package share;

import com.twitter.sdk.android.core.TwitterApiClient;

/**
 * Twitter API client type with no added behavior.
 */
public final class TwitterClient extends TwitterApiClient {
}
