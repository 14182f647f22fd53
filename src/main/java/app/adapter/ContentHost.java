package app.adapter;

/**
 * The screen that owns the poster rows; focusing a poster shows it in this host's hero.
 */
public interface ContentHost {
}
