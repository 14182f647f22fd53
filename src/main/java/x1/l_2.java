package x1;

import com.bumptech.glide.load.data.e_2;

import v1.g_2;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public interface l_2 {
    void b(g_2 key, Object data, e_2 fetcher, Object source, d originalKey);

    void c(d key, Exception e, e_2 fetcher, Object source);

    void o(j_2 reason);
}
