package app.factory;

import app.loader.Transport;

/**
 * Stand-in for the Glide loader of kind 2 in the unreached library copy ClientFactory.
 */
final class ChainAdapter implements Transport {
    final ResponseSink sink;

    ChainAdapter(ResponseSink sink) {
        this.sink = sink;
    }
}
