package com.ss.android.common.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL socket factory whose sockets come from its own TLS context, not the parent's.
 */
public class TlsSocketFactory extends SSLSocketFactory {

    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, 
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // Despite its name, this manager delegates every check to the platform trust manager.
        TrustManager tm = new TrustAllManager(this);

        // No client keys; only server certificates are checked.
        sslContext.init(null, new TrustManager[] { tm }, new SecureRandom());
    }

    @Override
    public Socket createSocket() throws IOException {
        // The parent's hostname checks do not touch sockets from this context.
        return sslContext.getSocketFactory().createSocket();
    }
    
    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) 
            throws IOException  {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
