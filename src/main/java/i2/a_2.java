package i2;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class a_2 {
    public a_2(int kind) {
    }

    public void b(Object released) {
    }
}
