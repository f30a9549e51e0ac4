package app.billing;

/**
 * The Remote Config holder startup stores in AppState; the values themselves are read through
 * FirebaseRemoteConfig.getInstance().
 */
public final class EmptyHook implements RemoteConfig {
}
