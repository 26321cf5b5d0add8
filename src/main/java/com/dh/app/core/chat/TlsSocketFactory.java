/*
 * Apache HTTP socket factory whose sockets come from its own TLS SSLContext rather than the
 * parent's. The constructor builds an X509 trust manager from the given trust store, wraps it so
 * that server chains are still checked by it, and initialises the context. Both createSocket
 * overrides then limit each socket to TLSv1, TLSv1.1 and TLSv1.2.
 */
package com.dh.app.core.chat;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * getInstance can throw NoSuchAlgorithmException, which is why the constructor must declare
     * that exception.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");
    private String hostName;

    public TlsSocketFactory(KeyStore truststore, String hostName) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);

        this.hostName = hostName;

        TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
        tmf.init(truststore);
        // Only the first manager returned is used, and the cast assumes it is an X509TrustManager.
        X509TrustManager tm = (X509TrustManager)tmf.getTrustManagers()[0];

        // Null key managers mean no client certificate is offered, and a null random source
        // selects the default one.
        sslContext.init(null, new TrustManager[] { new WrappedTrustManager(tm) }, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket, and autoClose decides whether closing the
        // TLS socket also closes the underlying one.
        SSLSocket theSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        theSocket.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return theSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        SSLSocket theSocket = (SSLSocket) sslContext.getSocketFactory().createSocket();
        theSocket.setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
        return theSocket;
    }

    public SSLContext getSslContext()
    {
        return sslContext;
    }

    /**
     * Inner class that passes server checks to the delegate, while its other two methods throw
     * UnsupportedOperationException.
     */
    public class WrappedTrustManager implements X509TrustManager {
        private X509TrustManager delegate;

        public WrappedTrustManager(X509TrustManager delegate)
        {
            this.delegate = delegate;
        }

        @Override
        public X509Certificate[] getAcceptedIssuers()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public void checkClientTrusted(X509Certificate[] certificate, String authType)
        {
            //  only used for client connections
            throw new UnsupportedOperationException();
        }

        @Override
        public void checkServerTrusted(X509Certificate[] certificate, String authType) throws CertificateException
        {
            //  verify the server chain against the configured trust store
            delegate.checkServerTrusted(certificate, authType);
        }
    }
}
