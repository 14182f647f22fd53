package app.factory;

/**
 * Stand-in for a Glide internal held by kind 2 of the unreached library copy ClientFactory.
 */
final class ResponseSink {
    final int kind;

    ResponseSink(int kind) {
        this.kind = kind;
    }
}
