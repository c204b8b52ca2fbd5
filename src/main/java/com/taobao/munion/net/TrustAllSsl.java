/*
 * Holds a static X509TrustManager slot with a getter and setter, and offers one call that replaces
 * the process-wide default SSL socket factory used by HttpsURLConnection.
 */
package com.taobao.munion.net;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllSsl {
    /**
     * @return the trustManager
     */
    public static X509TrustManager getTrustManager() {
        return trustManager;
    }

    /**
     * @param trustManager
     *            the trustManager to set
     */
    public static void setTrustManager(X509TrustManager trustManager) {
        TrustAllSsl.trustManager = trustManager;
    }

    protected static X509TrustManager trustManager = null;

    // Installs a default SSL socket factory whose certificates are checked against the platform trust store.
    public static void installTrustAllSsl() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store, so
            // trustManagers holds the system trust managers.
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; only server certificates
            // are checked.
            sc.init(null, trustManagers, new SecureRandom());
            // Applies to every HttpsURLConnection opened afterwards in the process that does not
            // set its own factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            // Any failure is printed and swallowed, which leaves the previous default factory in
            // place.
            e.printStackTrace();
        }
    }

}
