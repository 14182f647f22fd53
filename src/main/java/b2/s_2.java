package b2;

import com.bumptech.glide.load.data.e_2;

import v1.g_2;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class s_2 {
    public g_2 a;
    public e_2 c;
}
