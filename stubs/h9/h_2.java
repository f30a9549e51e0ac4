// Stands in for a class merged under one obfuscated name: OkHttp's CertificateChainCleaner (z = clean), which ga.a_2 extends, and Compose runtime's updateChangedFlags (i0).
package h9;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class h_2 extends okhttp3.internal.tls.CertificateChainCleaner {
    // the certificate chain that leads from the server's certificates to a trusted one
    public abstract List z(String hostname, List chain) throws SSLPeerUnverifiedException;

    @Override
    public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
        return z(hostname, chain);
    }

    // the stand-in composer never recomposes, so no "same" bit can go stale: the flags pass on as given
    public static int i0(int flags) {
        return flags;
    }

    // requireOwner(layoutNode)
    public static n1.Owner Y(androidx.compose.ui.node.a_2 layoutNode) {
        if (layoutNode.owner == null) {
            throw new IllegalStateException("LayoutNode should be attached to an owner");
        }
        return layoutNode.owner;
    }
}
