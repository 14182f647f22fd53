package app.loader;

/**
 * Stand-in for Glide's OkHttpUrlLoader (and a sibling loader) in the unreached library copy
 * app.factory.ClientFactory: it only keeps what it is given.
 */
public final class DefaultTransport implements Transport {
    public final int kind;
    public final Object target;

    public DefaultTransport(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
