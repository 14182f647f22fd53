/*
 * Glide request builder whose chainable option methods are overridden only to return this subclass
 * type, so a chain started from ImageRequestManager stays typed as ImageRequestBuilder. Each
 * override calls the parent method and casts the result. The casts hold because the parent returns
 * the same builder or, for clone, a copy of the same runtime class.
 */
package app.listeners;

import android.content.Context;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

public final class ImageRequestBuilder extends com.bumptech.glide.RequestBuilder {
    /**
     * Takes the same four arguments as Glide's own builder and passes them through unchanged.
     * ImageRequestManager.as is the caller that supplies them.
     */
    public ImageRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final BaseRequestOptions transform(com.bumptech.glide.load.Transformation transformation) {
        return (ImageRequestBuilder) super.transform(transformation);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder apply(BaseRequestOptions options) {
        return (ImageRequestBuilder) super.apply(options);
    }

    /**
     * The copy keeps this runtime class, so options can be changed on it without touching the
     * original builder.
     */
    @Override
    public final com.bumptech.glide.RequestBuilder clone() {
        return (ImageRequestBuilder) super.clone();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(String str) {
        return (ImageRequestBuilder) super.load(str);
    }

    @Override
    public final BaseRequestOptions centerCrop() {
        return (ImageRequestBuilder) super.centerCrop();
    }

    @Override
    public final BaseRequestOptions decode(Class cls) {
        return (ImageRequestBuilder) super.decode(cls);
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy cacheStrategy) {
        return (ImageRequestBuilder) super.diskCacheStrategy(cacheStrategy);
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy strategy) {
        // Fixes the option to DownsampleStrategy.OPTION and forwards through set, so this override shares set's path.
        return (ImageRequestBuilder) set(DownsampleStrategy.OPTION, strategy);
    }

    @Override
    public final BaseRequestOptions error(int value) {
        return (ImageRequestBuilder) super.error(value);
    }

    @Override
    public final BaseRequestOptions lock() {
        // Locks through super.lock() and returns this.
        super.lock();
        return this;
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (ImageRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (ImageRequestBuilder) super.optionalFitCenter();
    }

    /**
     * Width and height are handed to Glide unchanged as the target size for the load.
     */
    @Override
    public final BaseRequestOptions override(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions placeholder(int value) {
        return (ImageRequestBuilder) super.placeholder(value);
    }

    @Override
    public final BaseRequestOptions priority(com.bumptech.glide.Priority priority) {
        return (ImageRequestBuilder) super.priority(priority);
    }

    /**
     * Every option change routed through set, downsample included, comes back through this one
     * cast.
     */
    @Override
    public final BaseRequestOptions set(Option option, Object strategy) {
        return (ImageRequestBuilder) super.set(option, strategy);
    }

    @Override
    public final BaseRequestOptions signature(com.bumptech.glide.load.Key key) {
        return (ImageRequestBuilder) super.signature(key);
    }
}
