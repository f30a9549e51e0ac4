/*
 * An in-memory trust store that indexes trusted certificates by subject. For a given certificate
 * it returns the trusted one whose subject equals that certificate's issuer and whose key verifies
 * its signature, or null.
 */
package ga;

import ha.t_2;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.security.auth.x500.X500Principal;

public final class d_2 extends t_2 {
    public final LinkedHashMap s = new LinkedHashMap<>();

    /** Indexes the given trusted certificates by subject. */
    public d_2(X509Certificate... certs) {
        // Certificates sharing a subject are kept together in insertion order, and K tries them in
        // that order.
        for (X509Certificate cert : certs) {
            X500Principal subject = cert.getSubjectX500Principal();
            List subjectCerts = (List) s.get(subject);
            if (subjectCerts == null) {
                subjectCerts = new ArrayList<>(1);
                s.put(subject, subjectCerts);
            }
            subjectCerts.add(cert);
        }
    }

    @Override
    public final X509Certificate K(X509Certificate cert) {
        X500Principal issuer = cert.getIssuerX500Principal();
        List allegedIssuers = (List) s.get(issuer);
        if (allegedIssuers == null) {
            return null;
        }
        for (Iterator i = allegedIssuers.iterator(); i.hasNext(); ) {
            X509Certificate allegedIssuer = (X509Certificate) i.next();
            PublicKey publicKey = allegedIssuer.getPublicKey();
            try {
                // Any exception from verify, such as a wrong key or an unsupported algorithm, just
                // moves on to the next candidate.
                cert.verify(publicKey);
                return allegedIssuer;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

}
