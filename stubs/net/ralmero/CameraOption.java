// Stands in for OkHttp's Platform under a renamed name: setProtocols = configureTlsExtensions, protocolNames = alpnProtocolNames.
package net.ralmero;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;
import okhttp3.internal.platform.Platform;

public abstract class CameraOption extends Platform {
    public abstract void setProtocols(SSLSocket sslSocket, String hostname, List protocols);

    @Override
    public void configureTlsExtensions(SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
        setProtocols(sslSocket, hostname, protocols);
    }

    public static ArrayList protocolNames(List protocols) {
        return new ArrayList<>(Platform.alpnProtocolNames((List<Protocol>) protocols));
    }
}
