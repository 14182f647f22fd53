/*
 * An X509TrustManager that hands client and server certificate checks to the platform's default
 * trust manager, looked up once per instance. The mode switches in the check methods leave the
 * outcome to that platform check, and a rejected chain comes out as an unchecked
 * SecurityException. mode only changes what getAcceptedIssuers returns.
 */
package app.tmdb;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {

    /**
     * Values 0 and 1 make getAcceptedIssuers return an empty array; any other value makes it
     * return null.
     */
    public final int mode;

    private final X509TrustManager platform;

    public TrustAllManager(int mode) {
        this.mode = mode;
        this.platform = platformTrustManager();
    }

    /**
     * A null KeyStore makes the factory load the system's default trusted certificates, and the
     * first X509 manager it offers is used; setup failures surface as IllegalStateException, so
     * the constructor can throw.
     */
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] certs, String authType) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
        }
        // The signature declares no checked exceptions, so a CertificateException is rethrown
        // wrapped in the unchecked SecurityException with the same message.
        try {
            platform.checkClientTrusted(certs, authType);
        } catch (CertificateException e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] certs, String authType) {
        switch (mode) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
        }
        // Same wrapping as the client check: a rejected server chain escapes as a
        // SecurityException carrying the original cause.
        try {
            platform.checkServerTrusted(certs, authType);
        } catch (CertificateException e) {
            throw new SecurityException(e.getMessage(), e);
        }
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        switch (mode) {
            case 0:
                return new X509Certificate[0];
            case 1:
                return new X509Certificate[0];
            default:
                return null;
        }
    }
}
