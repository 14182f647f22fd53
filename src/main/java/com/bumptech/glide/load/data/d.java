package com.bumptech.glide.load.data;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public interface d {
    void c(Exception e);

    void f(Object data);
}
