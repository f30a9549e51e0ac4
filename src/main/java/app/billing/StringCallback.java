/*
 * Single-method interface that hands one string value back to a waiting caller.
 */
package app.billing;

/**
 * Receives one string result, such as a freshly fetched ID token (null when none could be had).
 */
public interface StringCallback {
    void onResult(String value);
}
