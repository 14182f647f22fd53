package r2;

import a4.i_2;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class c_2 {
    public static i_2 a(int size, Object factory) {
        return null;
    }
}
