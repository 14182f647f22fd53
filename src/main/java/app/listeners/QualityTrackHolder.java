package app.listeners;

/**
 * The quality twin of SubtitleTrackHolder: the VideoTrackInfo list, the one-element
 * pending-selection slot and the RecyclerView; ItemClickListener reads them when a quality row is
 * clicked. kind is 2 for the player settings dialog.
 */
public final class QualityTrackHolder {
    public final int kind;
    public final Object list;
    public final Object selected;
    public final Object view;

    public QualityTrackHolder(Object list, Object selected, Object view, int kind) {
        this.kind = kind;
        this.list = list;
        this.selected = selected;
        this.view = view;
    }
}
