/*
 * AuthManager implements this over Firebase Auth. Its getIdToken gives the user id from the
 * current Session, not a token.
 */
package app.billing;

import app.session.Session;

/**
 * The sign-in state the data layer reads: the signed-in user and their id, null when nobody is
 * signed in.
 */
public interface DatabaseAuth {
    Session getCurrentSession();

    /** The signed-in user's id, null when nobody is signed in. */
    String getIdToken();
}
