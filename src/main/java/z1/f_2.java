package z1;

import java.security.MessageDigest;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class f_2 {
    public MessageDigest a;
}
