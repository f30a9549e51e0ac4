/*
 * The three login states, in the order a login passes through them.
 */
package app.core;

/**
 * AuthController's login state.
 */
public enum FavoriteCellState {
    LoggedOut,
    LoggingIn,
    LoggedIn
}
