/*
 * Reaches protocol negotiation on an SSLSocket through two reflectively found methods: one sets
 * the protocol names on SSLParameters, the other reads the selected protocol from the socket.
 */
package net.ralmero;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AlpnSocketAdapter extends CameraOption {
    public final Method protocolsSetter;
    public final Method protocolGetter;

    public AlpnSocketAdapter(Method method, Method method2) {
        this.protocolsSetter = method;
        this.protocolGetter = method2;
    }

    @Override // net.ralmero.CameraOption
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        try {
            String str = (String) this.protocolGetter.invoke(sslSocket);
            // Null and empty results both come back as null.
            if (str != null) {
                if (!str.equals("")) {
                    return str;
                }
            }
            return null;
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures surface as AssertionError.
            throw new AssertionError();
        }
    }

    @Override // net.ralmero.CameraOption
    public final void setProtocols(SSLSocket sslSocket, String str, List list) {
        try {
            // getSSLParameters returns a copy, so the changed parameters take effect only once
            // written back with setSSLParameters.
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            ArrayList names = CameraOption.protocolNames(list);
            // The array is wrapped in an Object[] so invoke passes it as the single argument
            // rather than spreading its elements.
            this.protocolsSetter.invoke(sslParameters, new Object[]{names.toArray(new String[names.size()])});
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new AssertionError();
        }
    }
}
