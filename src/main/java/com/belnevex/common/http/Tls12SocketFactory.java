/*
 * Wraps the socket factory of a TLS context built over one given trust manager. Every createSocket
 * variant passes its socket through enableTls12, which adds TLSv1.2 to the socket's enabled
 * protocols if it is not there, while the cipher-suite lists come straight from the wrapped
 * factory.
 */
package com.belnevex.common.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory for Http's HTTPS connections: sockets from a TLS context over the given trust
 * manager, with TLS 1.2 switched on (older Android versions leave it off by default).
 */
public class Tls12SocketFactory extends SSLSocketFactory {
    private static final String TLS_1_2 = "TLSv1.2";

    /**
     * Does the actual socket work; all six createSocket overloads go through it, so none of them
     * skips the protocol step.
     */
    private final SSLSocketFactory delegate;

    public Tls12SocketFactory(X509TrustManager trustManager) throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext context = SSLContext.getInstance("TLS");
        // Null key managers mean no client certificate is offered, and a null SecureRandom takes
        // the default; trust decisions come only from the given manager.
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    /**
     * A socket that is not an SSLSocket comes back unchanged.
     */
    private Socket enableTls12(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            // If TLSv1.2 is already on, the socket is returned as it is, so the list never gets a
            // duplicate entry.
            for (String protocol : ssl.getEnabledProtocols()) {
                if (TLS_1_2.equals(protocol)) {
                    return socket;
                }
            }
            String[] enabled = ssl.getEnabledProtocols();
            // Appends instead of replacing, so protocols already enabled stay enabled; for
            // example, enabled {TLSv1} becomes {TLSv1, TLSv1.2}.
            String[] protocols = new String[enabled.length + 1];
            System.arraycopy(enabled, 0, protocols, 0, enabled.length);
            protocols[enabled.length] = TLS_1_2;
            ssl.setEnabledProtocols(protocols);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket() throws IOException {
        // An unconnected socket is changed too, before any handshake can take place.
        return enableTls12(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }
}
