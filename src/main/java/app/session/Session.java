/*
 * An immutable snapshot of a signed-in user. The getters return the id and email set at
 * construction, and the service user is held untyped as Object.
 */
package app.session;

/**
 * The signed-in user as the app reads it: the sign-in service's user object, its id and email.
 */
public final class Session {
    /** The sign-in service's user (a FirebaseUser), for calls such as updateEmail. */
    public final Object firebaseUser;
    public final String userId;
    public final String email;

    public Session(Object firebaseUser, String userId, String email) {
        this.firebaseUser = firebaseUser;
        this.userId = userId;
        this.email = email;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getEmail() {
        return email;
    }
}
