package app.clients;

import app.tmdb.AllowAllHostnameVerifier;
import app.tmdb.ClientHeaderInterceptor;
import app.tmdb.TrustAllManager;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import okhttp3.OkHttpClient;

/**
 * The app's OkHttpClient provider. Kind 3 builds the client of the playlist download, the TMDB
 * lookups and Glide: TLS through TrustAllManager, AllowAllHostnameVerifier, and the "Client"
 * header of ClientHeaderInterceptor.
 */
public final class ClientFactory {

    public final int kind;

    public ClientFactory(int kind) {
        this.kind = kind;
    }

    public final OkHttpClient create() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (kind == 3) {
            TrustAllManager trustManager = new TrustAllManager(0);
            try {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            builder.hostnameVerifier(new AllowAllHostnameVerifier());
            builder.addInterceptor(new ClientHeaderInterceptor());
        }
        return builder.build();
    }
}
