package app.loader;

/**
 * Stand-in for Glide's MultiModelLoaderFactory in the unreached library copy
 * app.factory.ClientFactory.
 */
public final class RequestData {
}
