/*
 * Wraps the first X509 trust manager that a TrustManagerFactory of the default algorithm yields
 * for the given store, and delegates every check to it. A server rejection leaves
 * checkServerTrusted as the original CertificateException through a generic rethrow, because the
 * override declares no checked exception.
 */
package app.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager built on the trust store given (the platform one for null). The chain is checked
 * against it; a client chain it rejects is still accepted, while a server chain it rejects is refused.
 */
public class LenientX509TrustManager implements X509TrustManager {

    /**
     * Stays null when the factory yields no X509 manager; every check then returns at once and
     * getAcceptedIssuers reports none.
     */
    private X509TrustManager standardTrustManager;

    public LenientX509TrustManager(KeyStore keystore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keystore);
        // Takes the first X509 manager in the factory's order and ignores any later ones.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                standardTrustManager = (X509TrustManager) manager;
                break;
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
        if (standardTrustManager == null) {
            return;
        }
        try {
            // A CertificateException from here is caught and dropped, so the method returns
            // normally.
            standardTrustManager.checkClientTrusted(chain, authType);
        } catch (CertificateException ignored) {
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
        if (standardTrustManager == null) {
            return;
        }
        try {
            standardTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            // Rethrows e unchanged as if it were unchecked, so callers see the
            // CertificateException itself and not a wrapper.
            LenientX509TrustManager.<RuntimeException>rethrow(e);
        }
    }

    /**
     * Erasure makes the cast to T a no-op at run time, which lets any Throwable, checked or not,
     * leave a method that declares only T.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Returns an empty array, never null, when no platform manager was found.
        return standardTrustManager != null ? standardTrustManager.getAcceptedIssuers() : new X509Certificate[0];
    }
}
