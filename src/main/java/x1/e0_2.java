package x1;

import b2.s_2;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class e0_2 {
    public i_2 a;
    public l_2 b;
    public Object e;
    public s_2 f;
    public d g;
}
