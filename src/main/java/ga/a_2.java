package ga;

import h9.h_2;

import ha.t_2;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Walks the certificates sent by the server and returns a chain of certificates leading to a
 * trusted certificate found through {@link #u}.
 *
 * <p>The chain builder isn't strict: it doesn't discard extra trusted certificates or reorder
 * certificates into linear chains. It validates the signatures of certificates before returning
 * a chain.
 *
 * <p>The chain builder keeps searching beyond the first trusted certificate it finds. That is, it
 * prefers the longest chain to the shortest chain.
 */
public final class a_2 extends h_2 {
    /**
     * Looks up the trusted certificate that signed a given certificate.
     */
    public final t_2 u;

    public a_2(t_2 u) {
        this.u = u;
    }

    /**
     * The result always starts with the first certificate of chain; an empty chain makes
     * removeFirst throw NoSuchElementException.
     */
    @Override
    public final List z(String hostname, List chain) throws SSLPeerUnverifiedException {
        ArrayDeque queue = new ArrayDeque<>(chain);
        List result = new ArrayList<>();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;

        // At most 9 links are added; reaching the limit fails with "chain too long".
        search:
        for (int c = 0; c < 9; c++) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate trustedCert = u.K(toVerify);
            if (trustedCert != null) {
                // A trusted certificate equal to the sole leaf is not added a second time.
                if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                    result.add(trustedCert);
                }
                // A self-signed trusted certificate ends the chain.
                boolean selfSigned = false;
                if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                    try {
                        trustedCert.verify(trustedCert.getPublicKey());
                        selfSigned = true;
                    } catch (GeneralSecurityException caught) {
                    }
                }
                if (selfSigned) {
                    return result;
                }
                // A trusted certificate that is not self-signed doesn't end the walk. A later dead
                // end then returns the chain built so far.
                foundTrustedCertificate = true;
                continue;
            }

            // This is a dead end. Try for a shorter chain.
            for (Iterator i = queue.iterator(); i.hasNext(); ) {
                X509Certificate signingCert = (X509Certificate) i.next();
                boolean signedByNext = false;
                // A queued certificate extends the chain only if its subject matches the issuer
                // and its key verifies the signature. It is removed from the queue so it cannot be
                // used twice.
                if (toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
                    try {
                        toVerify.verify(signingCert.getPublicKey());
                        signedByNext = true;
                    } catch (GeneralSecurityException caught) {
                    }
                }
                if (signedByNext) {
                    i.remove();
                    result.add(signingCert);
                    continue search;
                }
            }

            if (foundTrustedCertificate) {
                return result;
            }

            // Reached only when no trusted certificate was ever found.
            throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

}
