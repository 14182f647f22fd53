package y1;

import java.util.ArrayList;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class c_2 {
    public final Object a;
    public ArrayList b;
    public c_2 c = this;
    public c_2 d = this;

    public c_2(Object key) {
        this.a = key;
    }
}
