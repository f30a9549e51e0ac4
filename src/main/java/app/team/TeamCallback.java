/*
 * A single-method predicate that returns true when the given value passes.
 */
package app.team;

/** A test of one value (ApiCallback's TeamActivity case). */
public interface TeamCallback {
    boolean test(Object value);
}
