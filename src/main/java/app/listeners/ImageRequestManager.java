/*
 * Glide request manager that makes every request builder an ImageRequestBuilder and keeps its
 * default options in a RequestOptionsWrapper. asDrawable goes through as, which builds the
 * subclass directly.
 */
package app.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ImageRequestManager extends com.bumptech.glide.RequestManager {
    public ImageRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder as(Class cls) {
        return new ImageRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder asBitmap() {
        return (ImageRequestBuilder) super.asBitmap();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder asDrawable() {
        return (ImageRequestBuilder) as(Drawable.class);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(String str) {
        return (ImageRequestBuilder) super.load(str);
    }

    /**
     * Options that are already a wrapper are stored as given. Any other options are copied into a
     * new wrapper first, so the stored defaults are always a RequestOptionsWrapper.
     */
    @Override
    public final void setRequestOptions(com.bumptech.glide.request.RequestOptions options) {
        if (options instanceof RequestOptionsWrapper) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new RequestOptionsWrapper().applyOptions(options));
        }
    }
}
