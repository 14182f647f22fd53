package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for one match card. MediaListAdapter sets the fields after construction; label is the
 * "watch now" button, which PlaylistFocusListener colours on focus.
 */
public final class EventViewHolder extends RecyclerView.ViewHolder {
    public TextView competitionName;
    public TextView matchDate;
    public TextView homeTeamName;
    public TextView awayTeamName;
    public TextView matchStatus;
    public ImageView homeTeamLogo;
    public ImageView awayTeamLogo;
    public TextView label;

    public EventViewHolder(View view) {
        super(view);
    }
}
