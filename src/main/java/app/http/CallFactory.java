package app.http;

/**
 * Stand-in for okhttp3.Call.Factory in the unreached library copy app.factory.ClientFactory.
 */
public interface CallFactory {
}
