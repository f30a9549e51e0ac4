// Stands in for the Flic 1 library's HTTP client factory (not served).
package io.selrera.poiclib;

public final class LoginMode {
    public static AsyncHttpClient createClient() {
        return new AsyncHttpClient();
    }
}
