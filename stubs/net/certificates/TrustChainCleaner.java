// Stands in for OkHttp's CertificateChainCleaner under a renamed name (cleanChain = clean with the host first).
package net.certificates;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class TrustChainCleaner extends okhttp3.internal.tls.CertificateChainCleaner {
    public abstract List cleanChain(String hostname, List chain) throws SSLPeerUnverifiedException;

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        return cleanChain(hostname, chain);
    }
}
