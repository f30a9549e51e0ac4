/*
 * Wraps the FirebaseAuth instance taken at construction. getCurrentSession rebuilds its Session
 * only when the FirebaseUser object changes, and drops it when nobody is signed in. getIdToken
 * reads the user id from that Session. fetchIdToken asks Firebase for a token without forcing a
 * refresh and reports null on any failure, which ApiClient.query turns into a NoTokenError. The
 * credential fields and the listener list are held here for the sign-in code.
 */
package app.billing;

import app.session.Session;

import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.util.ArrayList;
import java.util.Map;

/**
 * The app's hold on Firebase Auth: the current user as a Session, the user's id and ID tokens, and
 * the credentials waiting to be linked to the account after sign-in.
 */
public final class AuthManager implements DatabaseAuth {
    public final FirebaseAuth auth;
    /** A credential to link to the user once signed in (from a sign-in that hit another account). */
    public AuthCredential credential;
    public AuthCredential pendingCredential;
    public AuthCredential facebookCredential;
    public AuthCredential googleCredential;
    /** The Session of the current user, made again when the user changes or it is cleared. */
    public Session cachedSession;
    public Map cachedProfile;
    /** Session holders that follow this user (the login controller). */
    public final ArrayList<SessionProvider> listeners = new ArrayList<>();

    public AuthManager() {
        this.auth = FirebaseAuth.getInstance();
    }

    @Override
    public final Session getCurrentSession() {
        FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            // The cache is cleared on sign-out, so the next signed-in user always gets a fresh
            // Session.
            cachedSession = null;
            return null;
        }
        Session session = cachedSession;
        // Users are compared by identity. A different FirebaseUser instance makes a new Session,
        // while the same instance reuses the cached one.
        if (session == null || session.firebaseUser != user) {
            session = new Session(user, user.getUid(), user.getEmail());
            cachedSession = session;
        }
        return session;
    }

    /**
     * The signed-in user's id, null when nobody is signed in.
     */
    @Override
    public final String getIdToken() {
        Session session = getCurrentSession();
        // This gives the Session's user id, not a Firebase ID token. Tokens come only from
        // fetchIdToken.
        return session != null ? session.getUserId() : null;
    }

    /**
     * Fetches the signed-in user's ID token for the server; the callback gets null when nobody is
     * signed in or the fetch fails.
     */
    public final void fetchIdToken(StringCallback callback) {
        FirebaseUser user = auth.getCurrentUser();
        if (user == null) {
            callback.onResult(null);
            return;
        }
        // Passing false lets Firebase return its current token instead of forcing a refresh. The
        // callback runs when the task completes.
        user.getIdToken(false).addOnCompleteListener(task -> {
            // A failed task and a missing result both become null, so the callback cannot tell
            // them apart from a sign-out.
            GetTokenResult result = task.isSuccessful() ? (GetTokenResult) task.getResult() : null;
            callback.onResult(result != null ? result.getToken() : null);
        });
    }
}
