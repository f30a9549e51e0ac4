/*
 * Three states of a resolve step, in order: Idle, Resolving, Resolved.
 */
package app.event.ui;

public enum ResolveState {
    Idle,
    Resolving,
    Resolved
}
