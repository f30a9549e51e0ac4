// Stands in for the analytics SDK's user traits (email and value, key pairs).
package analytics;

public final class UserProperties extends AnalyticsParams {
    public void setEmail(String email) {
        put(email, "email");
    }
}
