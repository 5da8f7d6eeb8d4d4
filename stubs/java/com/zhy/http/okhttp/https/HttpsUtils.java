// Stand-in for com.zhy.http.okhttp.https.HttpsUtils (okhttputils 2.x): an SSL socket factory that
// trusts the given certificates, or the platform's when none are given.
package com.zhy.http.okhttp.https;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsUtils {

    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyStore trusted = null;
            if (certificates != null && certificates.length > 0) {
                trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null, null);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                // Each certificate stream is read but left open here, unlike okhttputils, which
                // closes every stream after loading it.
                for (int i = 0; i < certificates.length; i++) {
                    trusted.setCertificateEntry("cert" + i, cf.generateCertificate(certificates[i]));
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trusted);
            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                char[] pass = password == null ? null : password.toCharArray();
                KeyStore client = KeyStore.getInstance("BKS");
                client.load(bksFile, pass);
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(client, pass);
                keyManagers = kmf.getKeyManagers();
            }
            SSLParams params = new SSLParams();
            params.trustManager = (X509TrustManager) tmf.getTrustManagers()[0];
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keyManagers, tmf.getTrustManagers(), new SecureRandom());
            params.sSLSocketFactory = ssl.getSocketFactory();
            return params;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
