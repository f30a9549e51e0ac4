package app.billing;

/**
 * Marks the process's Remote Config holder; reading it from AppState makes sure startup has set
 * up Firebase Remote Config before FirebaseRemoteConfig.getInstance() is used.
 */
public interface RemoteConfig {
}
