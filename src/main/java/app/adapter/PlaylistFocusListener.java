/*
 * Styles poster-list items as they gain and lose focus, and on gaining focus makes the focused
 * playlist the main activity's current one. Kind 0 handles an EventViewHolder, whose label gets a
 * coloured background while focused; any other kind handles a PosterViewHolder, whose title turns
 * white and is selected. When the adapter's extra object is not null, it is cast through
 * ContentHost to MainActivity. Then currentPlaylist is set before showHeroItem is called with the
 * same playlist.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.models.PlaylistModel;
import com.example.view.MainActivity;
import com.cyderia.tv.R;

import androidx.core.content.ContextCompat;

public final class PlaylistFocusListener implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;
    public final int kind;
    public final PlaylistModel playlist;
    public final MediaListAdapter adapter;

    public PlaylistFocusListener(MediaListAdapter mediaListAdapter, RecyclerView.ViewHolder holder, PlaylistModel playlistModel, int kind) {
        this.kind = kind;
        this.adapter = mediaListAdapter;
        this.holder = holder;
        this.playlist = playlistModel;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                EventViewHolder eventViewHolder = (EventViewHolder) this.holder;
                if (hasFocus) {
                    // Event cards grow by 5% and show white text on the atv_red colour resource,
                    // which is resolved against the adapter's context.
                    view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(150L).start();
                    View label = eventViewHolder.label;
                    MediaListAdapter mediaListAdapter = this.adapter;
                    label.setBackgroundColor(ContextCompat.getColor(mediaListAdapter.context, R.color.atv_red));
                    eventViewHolder.label.setTextColor(-1);
                    ContentHost contentHost = (ContentHost) mediaListAdapter.extra;
                    // Without a host the card is still restyled, but the activity is not told
                    // about the focus change.
                    if (contentHost != null) {
                        MainActivity mainActivity = (MainActivity) contentHost;
                        PlaylistModel playlistModel = this.playlist;
                        mainActivity.currentPlaylist = playlistModel;
                        mainActivity.showHeroItem(playlistModel);
                        break;
                    }
                } else {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
                    // Unfocused labels go back to a fixed background colour with black text
                    // (-16777216 is opaque black).
                    eventViewHolder.label.setBackgroundColor(-2039584);
                    eventViewHolder.label.setTextColor(-16777216);
                    break;
                }
                break;
            default:
                PosterViewHolder posterViewHolder = (PosterViewHolder) this.holder;
                if (hasFocus) {
                    // Posters grow by 8% and rise to elevation 10 while focused.
                    view.animate().scaleX(1.08f).scaleY(1.08f).setDuration(150L).start();
                    posterViewHolder.posterTitle.setTextColor(-1);
                    // Selecting the title lets a TextView set to marquee ellipsizing scroll its
                    // text; the selection is cleared again when focus is lost.
                    posterViewHolder.posterTitle.setSelected(true);
                    view.setElevation(10.0f);
                    MediaListAdapter posterAdapter = this.adapter;
                    ContentHost posterHost = (ContentHost) posterAdapter.extra;
                    if (posterHost != null) {
                        MainActivity posterActivity = (MainActivity) posterHost;
                        PlaylistModel posterPlaylist = this.playlist;
                        posterActivity.currentPlaylist = posterPlaylist;
                        posterActivity.showHeroItem(posterPlaylist);
                        break;
                    }
                } else {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
                    posterViewHolder.posterTitle.setTextColor(Color.parseColor("#B3B3B3"));
                    posterViewHolder.posterTitle.setSelected(false);
                    view.setElevation(0.0f);
                    break;
                }
                break;
        }
    }
}
