package app.listeners;

import v1.i_2;

/**
 * Each override casts the superclass result to this type so chained calls keep it. The casts
 * require the superclass to return this instance or another RequestOptionsWrapper, otherwise they
 * throw ClassCastException.
 */
public final class RequestOptionsWrapper extends m2.f_2 {
    @Override
    public final m2.a_2 C(e2.g_2 setting) {
        // Goes through B with true instead of super.C.
        return (RequestOptionsWrapper) B(setting, true);
    }

    @Override
    public final m2.a_2 D() {
        return (RequestOptionsWrapper) super.D();
    }

    public final RequestOptionsWrapper applyOptions(m2.f_2 other) {
        return (RequestOptionsWrapper) super.a(other);
    }

    @Override
    public final m2.a_2 a(m2.a_2 other) {
        return (RequestOptionsWrapper) super.a(other);
    }

    @Override
    public final m2.a_2 b() {
        return (RequestOptionsWrapper) super.b();
    }

    /**
     * clone() and d_3() make the same superclass call.
     */
    @Override
    public final Object clone() {
        return (RequestOptionsWrapper) super.d_3();
    }

    @Override
    public final m2.a_2 d_3() {
        return (RequestOptionsWrapper) super.d_3();
    }

    @Override
    public final m2.a_2 e(Class cls) {
        return (RequestOptionsWrapper) super.e(cls);
    }

    @Override
    public final m2.a_2 f(x1.n_2 setting) {
        return (RequestOptionsWrapper) super.f(setting);
    }

    @Override
    public final m2.a_2 g(e2.m_2 setting) {
        // Routes through w with the fixed option e2.m_2.g.
        return (RequestOptionsWrapper) w(e2.m_2.g, setting);
    }

    @Override
    public final m2.a_2 h(int i) {
        return (RequestOptionsWrapper) super.h(i);
    }

    @Override
    public final m2.a_2 l() {
        // Sets o directly and returns this without calling super.l().
        o = true;
        return this;
    }

    @Override
    public final m2.a_2 m() {
        return (RequestOptionsWrapper) super.m();
    }

    @Override
    public final m2.a_2 n() {
        return (RequestOptionsWrapper) super.n();
    }

    @Override
    public final m2.a_2 q() {
        return (RequestOptionsWrapper) super.q();
    }

    @Override
    public final m2.a_2 s(int i, int i2) {
        return (RequestOptionsWrapper) super.s(i, i2);
    }

    @Override
    public final m2.a_2 t(int i) {
        return (RequestOptionsWrapper) super.t(i);
    }

    @Override
    public final m2.a_2 u(com.bumptech.glide.h setting) {
        return (RequestOptionsWrapper) super.u(setting);
    }

    @Override
    public final m2.a_2 w(i_2 option, e2.m_2 value) {
        return (RequestOptionsWrapper) super.w(option, value);
    }

    @Override
    public final m2.a_2 x(p2.b_2 setting) {
        return (RequestOptionsWrapper) super.x(setting);
    }

    @Override
    public final m2.a_2 y() {
        return (RequestOptionsWrapper) super.y();
    }
}
