/*
 * Builds a transport from one of three kinds of target chosen at construction. The CallFactory
 * constructor and any int other than 1 or 2 give kind 0. Kind 1 wraps a RequestHolder(3), and kind
 * 2 wraps a ResponseSink(8). For kind 0 from an int, the target is a client shared by every
 * factory in the process. create later switches on kind and casts target to match, so kind and
 * target must stay in step.
 */
package app.factory;

import app.http.CallFactory;
import app.http.ClientBuilder;
import app.http.SharedClient;
import app.loader.ClientFactoryContract;
import app.loader.DefaultTransport;
import app.loader.RequestData;
import app.loader.RequestHolder;
import app.loader.Transport;

public final class ClientFactory implements ClientFactoryContract {
    /**
     * Volatile so the double-checked lock in the int constructor hands a fully built client to
     * threads that see it as non-null without taking the lock.
     */
    public static volatile SharedClient sharedClient;
    public int kind;
    public final Object target;

    public ClientFactory(CallFactory client) {
        this.kind = 0;
        this.target = client;
    }

    public ClientFactory(int i) {
        this.kind = i;
        switch (i) {
            case 1:
                this.target = new RequestHolder(3);
                return;
            case 2:
                this.target = new ResponseSink(8);
                return;
            default:
                // one client shared by every factory, created lazily
                if (sharedClient == null) {
                    synchronized (ClientFactory.class) {
                        if (sharedClient == null) {
                            sharedClient = new SharedClient(new ClientBuilder());
                        }
                    }
                }
                // Reset to 0 so that create takes the CallFactory branch; for example, new
                // ClientFactory(7) ends with kind 0 and the shared client as target.
                this.kind = 0;
                this.target = sharedClient;
                return;
        }
    }

    @Override
    public final Transport create(RequestData requestData) {
        // Kind 0 gives DefaultTransport mode 3 and kind 1 gives mode 1; any other kind gives a
        // ChainAdapter. A target whose type doesn't match kind makes the cast throw
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return new DefaultTransport(3, (CallFactory) this.target);
            case 1:
                return new DefaultTransport(1, (RequestHolder) this.target);
            default:
                return new ChainAdapter((ResponseSink) this.target);
        }
    }
}
