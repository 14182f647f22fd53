package androidx.media3.exoplayer.analytics;

/**
 * The quality twin of app.listeners.SubtitleTrackHolder: b is the VideoTrackInfo list, c the
 * one-element pending-selection slot and d the RecyclerView; ItemClickListener reads them when a
 * quality row is clicked. a is the kind (2 for the player settings dialog).
 */
public final class s_2 {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public s_2(Object b, Object c, Object d, int a) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
