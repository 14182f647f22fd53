package app.loader;

/**
 * Stand-in for a Glide internal held by kind 1 of the unreached library copy
 * app.factory.ClientFactory.
 */
public final class RequestHolder {
    public final int kind;

    public RequestHolder(int kind) {
        this.kind = kind;
    }
}
