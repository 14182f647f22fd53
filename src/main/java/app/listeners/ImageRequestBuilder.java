package app.listeners;

import android.content.Context;

import v1.i_2;

/**
 * Subclass whose overrides narrow each chained call back to ImageRequestBuilder, so fluent chains
 * keep this type. Each override only delegates and casts.
 */
public final class ImageRequestBuilder extends com.bumptech.glide.RequestBuilder {
    public ImageRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final m2.a_2 C(e2.g_2 transformation) {
        // Delegates to B with the second argument true rather than to super.C.
        return (ImageRequestBuilder) B(transformation, true);
    }

    @Override
    public final m2.a_2 D() {
        return (ImageRequestBuilder) super.D();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder E() {
        return (ImageRequestBuilder) super.E();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder F_2(m2.a_2 options) {
        return (ImageRequestBuilder) super.F_2(options);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder H_2() {
        return (ImageRequestBuilder) super.H_2();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder K(String str) {
        return (ImageRequestBuilder) M(str);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder L(t1.d model) {
        return (ImageRequestBuilder) M(model);
    }

    @Override
    public final m2.a_2 a(m2.a_2 options) {
        // a() routes to F_2, so both entry points apply options the same way.
        return (ImageRequestBuilder) super.F_2(options);
    }

    @Override
    public final m2.a_2 c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    public final Object clone() {
        // clone() and d_3() both delegate to H_2, so they return the same kind of copy.
        return (ImageRequestBuilder) super.H_2();
    }

    @Override
    public final m2.a_2 d_3() {
        return (ImageRequestBuilder) super.H_2();
    }

    @Override
    public final m2.a_2 e(Class cls) {
        return (ImageRequestBuilder) super.e(cls);
    }

    @Override
    public final m2.a_2 f(x1.n_2 cacheStrategy) {
        return (ImageRequestBuilder) super.f(cacheStrategy);
    }

    @Override
    public final m2.a_2 g(e2.m_2 strategy) {
        // Fixes the option to e2.m_2.g and forwards through w, so this override shares w's path.
        return (ImageRequestBuilder) w(e2.m_2.g, strategy);
    }

    @Override
    public final m2.a_2 h(int value) {
        return (ImageRequestBuilder) super.h(value);
    }

    @Override
    public final m2.a_2 l() {
        // Sets o directly and returns this without calling the superclass.
        o = true;
        return this;
    }

    @Override
    public final m2.a_2 m() {
        return (ImageRequestBuilder) super.m();
    }

    @Override
    public final m2.a_2 n() {
        return (ImageRequestBuilder) super.n();
    }

    @Override
    public final m2.a_2 q() {
        return (ImageRequestBuilder) super.q();
    }

    @Override
    public final m2.a_2 s(int width, int height) {
        return (ImageRequestBuilder) super.s(width, height);
    }

    @Override
    public final m2.a_2 t(int value) {
        return (ImageRequestBuilder) super.t(value);
    }

    @Override
    public final m2.a_2 u(com.bumptech.glide.Priority priority) {
        return (ImageRequestBuilder) super.u(priority);
    }

    @Override
    public final m2.a_2 w(i_2 option, e2.m_2 strategy) {
        return (ImageRequestBuilder) super.w(option, strategy);
    }

    @Override
    public final m2.a_2 x(p2.b_2 key) {
        return (ImageRequestBuilder) super.x(key);
    }

    @Override
    public final m2.a_2 y() {
        return (ImageRequestBuilder) super.y();
    }
}
