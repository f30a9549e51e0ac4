/*
 * An Error subtype that adds no members; only its type sets it apart.
 */
package app.core;

public final class AuthError extends Error {
}
