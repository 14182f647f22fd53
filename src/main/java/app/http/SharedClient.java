package app.http;

/**
 * Stand-in for okhttp3.OkHttpClient in the unreached library copy app.factory.ClientFactory. The
 * app's real client comes from app.clients.ClientFactory.
 */
public final class SharedClient implements CallFactory {
    public final ClientBuilder builder;

    public SharedClient(ClientBuilder builder) {
        this.builder = builder;
    }
}
