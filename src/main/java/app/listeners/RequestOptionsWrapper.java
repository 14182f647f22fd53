/*
 * Glide RequestOptions subclass whose fluent setters each delegate to the base implementation and
 * cast the result back to this subclass. This lets chained calls keep the wrapper type. No option
 * behaves differently from the base class, except that downsample goes through set and lock
 * returns this.
 */
package app.listeners;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class RequestOptionsWrapper extends RequestOptions {
    @Override
    public final RequestOptions transform(com.bumptech.glide.load.Transformation setting) {
        // Each cast relies on the base method returning this instance or a clone of it.
        // Object.clone keeps the runtime class, so a clone is still a RequestOptionsWrapper.
        return (RequestOptionsWrapper) super.transform(setting);
    }

    /**
     * Extra, non-override entry point that takes a RequestOptions and forwards it to the base
     * apply, returning the wrapper type without a cast at the call site.
     */
    public final RequestOptionsWrapper applyOptions(RequestOptions other) {
        return (RequestOptionsWrapper) super.apply(other);
    }

    @Override
    public final RequestOptions apply(BaseRequestOptions other) {
        return (RequestOptionsWrapper) super.apply(other);
    }

    /**
     * After autoClone, a setter called on locked options works on a copy, so a shared instance is
     * not changed in place.
     */
    @Override
    public final RequestOptions autoClone() {
        return (RequestOptionsWrapper) super.autoClone();
    }

    @Override
    public final RequestOptions clone() {
        return (RequestOptionsWrapper) super.clone();
    }

    @Override
    public final RequestOptions decode(Class cls) {
        return (RequestOptionsWrapper) super.decode(cls);
    }

    @Override
    public final RequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy setting) {
        return (RequestOptionsWrapper) super.diskCacheStrategy(setting);
    }

    @Override
    public final RequestOptions downsample(DownsampleStrategy setting) {
        // Routes through set with the fixed option DownsampleStrategy.OPTION.
        return (RequestOptionsWrapper) set(DownsampleStrategy.OPTION, setting);
    }

    @Override
    public final RequestOptions error(int i) {
        return (RequestOptionsWrapper) super.error(i);
    }

    @Override
    public final RequestOptions lock() {
        // Locks through super.lock() and returns this.
        super.lock();
        return this;
    }

    @Override
    public final RequestOptions optionalCenterCrop() {
        return (RequestOptionsWrapper) super.optionalCenterCrop();
    }

    @Override
    public final RequestOptions optionalCenterInside() {
        return (RequestOptionsWrapper) super.optionalCenterInside();
    }

    @Override
    public final RequestOptions optionalFitCenter() {
        return (RequestOptionsWrapper) super.optionalFitCenter();
    }

    @Override
    public final RequestOptions override(int i, int i2) {
        // Fixes the target width and height, in pixels, that the image is decoded to.
        return (RequestOptionsWrapper) super.override(i, i2);
    }

    @Override
    public final RequestOptions placeholder(int i) {
        return (RequestOptionsWrapper) super.placeholder(i);
    }

    @Override
    public final RequestOptions priority(com.bumptech.glide.Priority setting) {
        return (RequestOptionsWrapper) super.priority(setting);
    }

    @Override
    public final RequestOptions set(Option option, Object value) {
        return (RequestOptionsWrapper) super.set(option, value);
    }

    @Override
    public final RequestOptions signature(com.bumptech.glide.load.Key setting) {
        return (RequestOptionsWrapper) super.signature(setting);
    }
}
