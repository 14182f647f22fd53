package app.dispatch;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.ModelLoader;

/**
 * Stand-in for a library-internal type that only DispatchHolder's library-copy methods name. No
 * job of the app reaches them; the real library does this work.
 */
public class SourceGenerator {
    public DecodeHelper helper;
    public FetcherReadyCallback cb;
    public Object dataToCache;
    public ModelLoader.LoadData loadData;
    public Key originalKey;
}
