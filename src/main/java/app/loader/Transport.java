package app.loader;

/**
 * Stand-in for Glide's ModelLoader in the unreached library copy app.factory.ClientFactory.
 */
public interface Transport {
}
