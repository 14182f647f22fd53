package app.adapter;

/**
 * Carries the menu's owner to the sidebar's CategoryClickListener.
 */
public final class MenuHost {
    public final int kind;
    public final Object owner;

    public MenuHost(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
