/*
 * Pairs the login fragment with a field index. LoginAdapter sets index 0 for email, 1 for the
 * repeated email and 2 for the password.
 */
package app.login;

public final class FieldChangeListener {
    public final int index;
    public final LoginFragment fragment;

    public FieldChangeListener(LoginFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
