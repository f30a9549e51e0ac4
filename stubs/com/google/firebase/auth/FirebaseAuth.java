// Stands in for Firebase Authentication (not served): no one is signed in until a call signs in with a custom token from the app's server, or with the address and password of an account that the app's server created.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;
    /**
     * Held in memory only, so a restart begins signed out; Firebase restores the last signed-in
     * user.
     */
    private FirebaseUser currentUser;
    private final List<AuthStateListener> listeners = new ArrayList<>();
    // the accounts that the app's server made (address -> uid, password or null) and the ID tokens handed out (token -> uid)
    private final Map<String, String[]> accounts = new HashMap<>();
    private final Map<String, String> idTokens = new HashMap<>();

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    // The uid is the token's "uid" claim when it is a JWT, else a name-based UUID of the token.
    public Task<AuthResult> signInWithCustomToken(String token) {
        String uid = null;
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length == 3) {
            try {
                String payload = new String(android.util.Base64.decode(parts[1], android.util.Base64.URL_SAFE), StandardCharsets.UTF_8);
                uid = new JSONObject(payload).optString("uid", null);
            } catch (Exception e) {
                uid = null;
            }
        }
        // Any non-empty token is accepted without checking its signature; Firebase has its server
        // verify the token first.
        if (token == null || token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN", "No token"));
        }
        if (uid == null) {
            uid = UUID.nameUUIDFromBytes(token.getBytes(StandardCharsets.UTF_8)).toString();
        }
        // the address of the account that the app's server made for this uid, if any
        String email = null;
        synchronized (this) {
            for (Map.Entry<String, String[]> account : accounts.entrySet()) {
                if (account.getValue()[0].equals(uid)) {
                    email = account.getKey();
                }
            }
        }
        FirebaseUser user = new FirebaseUser(this, uid, email);
        user.idToken = token;
        return signIn(user);
    }

    // The calls that the app's server makes on the sign-in service: an account for an address
    // (a null password: sign-in by link only), its uid, its removal, and the uid of an ID token.
    public synchronized String createUser(String email, String password) throws FirebaseAuthException {
        if (accounts.containsKey(email)) {
            throw new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE", "The address " + email + " is already in use");
        }
        String uid = UUID.randomUUID().toString().replace("-", "");
        accounts.put(email, new String[] {uid, password});
        return uid;
    }

    public synchronized String getUidByEmail(String email) {
        String[] account = accounts.get(email);
        return account == null ? null : account[0];
    }

    public synchronized void deleteUser(String uid) {
        accounts.values().removeIf(account -> account[0].equals(uid));
        idTokens.values().removeIf(uid::equals);
    }

    /**
     * Gives null for an unknown token; the Admin SDK's verifyIdToken throws instead and returns a
     * decoded token, not a uid.
     */
    public synchronized String verifyIdToken(String token) {
        return idTokens.get(token);
    }

    // No identity provider or password store here: these sign-ins always fail.
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED",
                "Sign-in with " + credential.getProvider() + " is not available here"));
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String[] account;
        synchronized (this) {
            account = accounts.get(email);
        }
        if (account == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "No account for " + email));
        }
        if (account[1] == null || !account[1].equals(password)) {
            return Tasks.forException(new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid"));
        }
        FirebaseUser user = new FirebaseUser(this, account[0], email);
        user.idToken = UUID.randomUUID().toString();
        return signIn(user);
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    Task<AuthResult> signIn(FirebaseUser user) {
        synchronized (this) {
            idTokens.put(user.idToken, user.getUid());
        }
        currentUser = user;
        notifyListeners();
        // The task is already complete when returned; Firebase's sign-in tasks complete after a
        // server round trip.
        return Tasks.forResult(new AuthResult(user));
    }

    /**
     * Listeners run on the calling thread before the sign-in or sign-out call returns; Firebase
     * calls them on the main thread.
     */
    private void notifyListeners() {
        for (AuthStateListener l : new ArrayList<>(listeners)) {
            l.onAuthStateChanged(this);
        }
    }
}
