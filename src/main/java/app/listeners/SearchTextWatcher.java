/*
 * Filters the activity's full item list into the search adapter as the user types, matching
 * channel names by case-insensitive substring.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import app.adapter.ContentAdapter;
import com.example.models.PlaylistModel;
import com.example.view.MainActivity;

import java.util.ArrayList;

public final class SearchTextWatcher implements TextWatcher {
    public final MainActivity activity; public final ImageView clearIcon; public final ContentAdapter adapter;
    public SearchTextWatcher(MainActivity activity, ImageView clearIcon, ContentAdapter adapter) {
        this.activity = activity; this.clearIcon = clearIcon; this.adapter = adapter;
    }
    @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override public final void afterTextChanged(Editable s) {}
    @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon shows whenever any text is present, even below the two-character search
        // minimum.
        if (clearIcon != null) clearIcon.setVisibility(s.length() > 0 ? android.view.View.VISIBLE : android.view.View.GONE);

        String query = s.toString(); ArrayList<PlaylistModel> filtered = new ArrayList<>();
        // Fewer than two characters after trimming empties the results. For example, " a " trims
        // to one character and shows nothing.
        if (query == null || query.trim().length() < 2) { adapter.items = filtered; adapter.notifyDataSetChanged(); return; }
        String lower = query.toLowerCase().trim();
        // Items without a channel name are skipped. A query of News matches "BBC NEWS" because
        // both sides are lowercased.
        for (Object o : activity.allItems) { PlaylistModel item = (PlaylistModel) o; if (item.getChannel() != null && item.getChannel().toLowerCase().contains(lower)) filtered.add(item); }
        // A fresh list replaces the adapter's items each time, and the full refresh redraws every
        // row.
        adapter.items = filtered; adapter.notifyDataSetChanged();
    }
}
