/*
 * OkHttp interceptor that rebuilds every outgoing request with a fixed Client header, replacing
 * any earlier value of that header, before passing it down the chain.
 */
package app.tmdb;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class ClientHeaderInterceptor implements Interceptor {

    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.header("Client", "CYDERIA TV PRO");
        return chain.proceed(builder.build());
    }
}
