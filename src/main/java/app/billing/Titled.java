/*
 * Gives access to an item's title as a String.
 */
package app.billing;

public interface Titled {
    String getTitle();
}
