/*
 * Single-method check returning true when an item is accepted.
 */
package app.bowling.scoreboard;

public interface ItemPredicate {
    boolean test(Object item);
}
