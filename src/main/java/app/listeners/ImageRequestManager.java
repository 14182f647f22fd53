package app.listeners;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Manager that hands out ImageRequestBuilder instances for every request type.
 */
public final class ImageRequestManager extends com.bumptech.glide.RequestManager {
    public ImageRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, u3.e_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder k(Class cls) {
        // Every builder created here shares this manager's glide and context.
        return new ImageRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder l() {
        return (ImageRequestBuilder) super.l();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder m() {
        return (ImageRequestBuilder) k(Drawable.class);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder p(String str) {
        return (ImageRequestBuilder) super.p(str);
    }

    @Override
    public final void s(m2.f_2 options) {
        // Options already wrapped pass through unchanged. Any other options are wrapped first, so
        // the superclass only ever receives RequestOptionsWrapper.
        if (options instanceof RequestOptionsWrapper) {
            super.s(options);
        } else {
            super.s(new RequestOptionsWrapper().applyOptions(options));
        }
    }
}
