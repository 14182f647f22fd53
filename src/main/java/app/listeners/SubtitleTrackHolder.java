/*
 * Holder with final references to a one-element selection slot, the item list, its RecyclerView
 * and an int index. In the track settings dialog, one holder is built per list and handed to
 * MediaListAdapter.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.example.models.SubtitleModel;

import java.util.ArrayList;

public final class SubtitleTrackHolder {
    public final int index;
    public final ArrayList list;
    public final SubtitleModel[] models;
    public final RecyclerView view;

    public SubtitleTrackHolder(SubtitleModel[] models, ArrayList list, RecyclerView view, int index) {
        this.index = index;
        this.models = models;
        this.list = list;
        this.view = view;
    }
}
