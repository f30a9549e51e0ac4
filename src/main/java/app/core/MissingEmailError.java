package app.core;

/**
 * The signed-in account has no email address.
 */
public final class MissingEmailError extends Error {
}
