/*
 * Callback contract with a single hook for opening a profile.
 */
package app.ui2;

public interface Action {
    void openProfile();
}
