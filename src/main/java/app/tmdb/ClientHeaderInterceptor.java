package app.tmdb;

import z5.c0_2;
import z5.q_2;

/**
 * Adds a fixed "Client" header to each request that passes through this interceptor.
 */
public final class ClientHeaderInterceptor implements q_2 {

    @Override
    public final c0_2 a(e6.g_2 chain) {
        k0.c_2 builder = chain.e.a();
        builder.e("Client", "CYDERIA TV PRO");
        return chain.b(builder.b());
    }
}
