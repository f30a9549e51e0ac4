// Stands in for OkHttp's CertificateChainCleaner under an obfuscated name (z = clean); the Compose helpers merged into it belong with the Compose stand-ins.
package h9;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class h_2 extends okhttp3.internal.tls.CertificateChainCleaner {
    public abstract List z(String hostname, List chain) throws SSLPeerUnverifiedException;

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        return z(hostname, chain);
    }
}
