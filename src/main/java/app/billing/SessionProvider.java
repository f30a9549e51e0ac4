/*
 * Single accessor giving the user's profile data as a raw Map.
 */
package app.billing;

import java.util.Map;

/**
 * Holds the signed-in user's profile data; registered with AuthManager's listeners.
 */
public interface SessionProvider {
    Map getUserData();
}
