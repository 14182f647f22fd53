package app.dispatch;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Stand-in for a library-internal type that only DispatchHolder's library-copy methods name. No
 * job of the app reaches them; the real library does this work.
 */
public class DecodeHelper {
    public DiskCacheStrategy diskCacheStrategy;
}
