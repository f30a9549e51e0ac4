/*
 * Cleans a server certificate chain by reflectively calling a method on an
 * X509TrustManagerExtensions instance with the certificates as an array, the "RSA" auth type and
 * the string argument, returning the list it gives back.
 */
package net.ralmero;

import net.certificates.TrustChainCleaner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ReflectiveChainCleaner extends TrustChainCleaner {
    public final Object x509TrustManagerExtensions;
    public final Method method;

    public ReflectiveChainCleaner(Method method, Object obj) {
        this.x509TrustManagerExtensions = obj;
        this.method = method;
    }

    @Override // net.certificates.TrustChainCleaner
    public final List cleanChain(String str, List list) {
        try {
            return (List) this.method.invoke(this.x509TrustManagerExtensions, (X509Certificate[]) list.toArray(new X509Certificate[list.size()]), "RSA", str);
        } catch (InvocationTargetException e) {
            // A failure inside the invoked method becomes an SSLPeerUnverifiedException keeping
            // the original as its cause, thrown although cleanChain declares no checked
            // exceptions.
            SSLPeerUnverifiedException sslPeerUnverifiedException = new SSLPeerUnverifiedException(e.getMessage());
            sslPeerUnverifiedException.initCause(e);
            throw rethrowUnchecked(sslPeerUnverifiedException);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so the cast does no check; the call never returns, and callers write throw
        // before it only to satisfy the compiler.
        throw (T) thrown;
    }
}
