package ga;

import ha.t_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Finds trusted certificates by reflectively invoking a trust anchor lookup method on an
 * {@link X509TrustManager}.
 */
public final class c_2 extends t_2 {

    public final Method t;
    public final X509TrustManager s;

    public c_2(X509TrustManager s, Method t) {
        this.t = t;
        this.s = s;
    }

    /**
     * The invoked method must return a TrustAnchor or null. An exception thrown inside it counts
     * as no anchor, while IllegalAccessException surfaces as AssertionError.
     */
    @Override
    public final X509Certificate K(X509Certificate certificate) {
        try {
            TrustAnchor anchor = (TrustAnchor) t.invoke(s, certificate);
            return (anchor != null) ? anchor.getTrustedCert() : null;
        } catch (IllegalAccessException caught) {
            throw new AssertionError();
        } catch (InvocationTargetException caught) {
            // Treated as if no trust anchor was found.
            return null;
        }
    }

}
