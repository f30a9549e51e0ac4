package app.billing;

import app.session.Session;

/**
 * The sign-in state the data layer reads: the signed-in user, null when nobody is signed in.
 */
public interface DatabaseAuth {
    Session getCurrentSession();
}
