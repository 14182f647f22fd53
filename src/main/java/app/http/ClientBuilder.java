package app.http;

/**
 * Stand-in for okhttp3.OkHttpClient.Builder in the unreached library copy
 * app.factory.ClientFactory.
 */
public final class ClientBuilder {
}
