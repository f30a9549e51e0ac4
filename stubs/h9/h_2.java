// Stands in for a class merged under one obfuscated name: Compose runtime's updateChangedFlags (i0) and the certificate chain cleaner that ga.a_2 extends (z).
package h9;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class h_2 {
    // the certificate chain that leads from the server's certificates to a trusted one
    public abstract List z(String hostname, List chain) throws SSLPeerUnverifiedException;

    // the stand-in composer never recomposes, so no "same" bit can go stale: the flags pass on as given
    public static int i0(int flags) {
        return flags;
    }
}
