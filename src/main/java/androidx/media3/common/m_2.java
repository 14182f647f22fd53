package androidx.media3.common;

/**
 * Carries the menu's owner (b) to the sidebar's CategoryClickListener; a is the kind.
 */
public final class m_2 {
    public final int a;
    public final Object b;

    public m_2(int a, Object b) {
        this.a = a;
        this.b = b;
    }
}
