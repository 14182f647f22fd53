package q2;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class o_2 {
    public static final char[] a = "0123456789abcdef".toCharArray();
    public static final char[] b = new char[64];
}
