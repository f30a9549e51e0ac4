/*
 * Abstract string predicate; each subclass defines what counts as a match.
 */
package app.player;

public abstract class StringMatcher {
    public abstract boolean matches(String str);
}
