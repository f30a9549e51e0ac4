package app.login;

/** The host of {@link LoginFragment}: continues or resets a sign-in started from its rows. */
public interface LoginListener
{
    void continueLogin();

    void resetLogin();
}
