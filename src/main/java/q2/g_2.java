package q2;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class g_2 {
    public static void c(String message, Object arg) {
        if (arg == null) throw new NullPointerException(message);
    }
}
