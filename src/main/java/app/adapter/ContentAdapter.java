/*
 * Drives a RecyclerView in one of three modes, fixed by the type field at construction: 0 shows
 * category rows, each with its own horizontal poster list; 1 shows search results as
 * image-and-title cards; any other value lists playlist sources. onCreateViewHolder and
 * onBindViewHolder switch on the same type, so each holder is bound by the branch of the mode that
 * created it. Items are read as CategoriesModel, PlaylistModel or PlaylistSource according to the
 * mode. Clicks go to ActionClickListener, with action 7 for a search result and action 8 for a
 * source.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.models.CategoriesModel;
import com.example.models.PlaylistModel;
import com.example.models.PlaylistSource;
import com.example.view.MainActivity;
import com.cyderia.tv.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener;

public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * The element type depends on the mode: CategoriesModel for 0, PlaylistModel for 1 and
     * PlaylistSource otherwise.
     */
    public List items;
    /**
     * Cast to MainActivity wherever it is used: for Glide loads, for inflating result cards and
     * for the nested poster adapters.
     */
    public final Object context;
    public final int type;

    public ContentAdapter(List items, Object context, int type) {
        super();
        this.type = type;
        this.items = items;
        this.context = context;
    }

    /**
     * Appends one category and notifies only the new last slot. For example, a list of 3 grows to
     * 4 and position 3 is reported as inserted. The items list must be an ArrayList, or the cast
     * throws ClassCastException.
     */
    public void addCategory(CategoriesModel category) {
        ArrayList list = (ArrayList) this.items;
        list.add(category);
        notifyItemInserted(list.size() - 1);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Modes 0 and 1 report zero rows for a null list, while the default mode reads the size
        // directly.
        switch (this.type) {
            case 0:
                ArrayList categories = (ArrayList) this.items;
                return categories != null ? categories.size() : 0;
            case 1:
                ArrayList results = (ArrayList) this.items;
                return results != null ? results.size() : 0;
            default:
                return this.items.size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.type) {
            case 0:
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                CategoriesModel categoriesModel = (CategoriesModel) ((ArrayList) this.items).get(position);
                // A null entry leaves the recycled holder's previous title and poster adapter in
                // place.
                if (categoriesModel != null) {
                    categoryViewHolder.titleView.setText(categoriesModel.getName());
                    // A new nested adapter is built on every bind, so scrolling back to a row
                    // rebuilds its poster list from the category's playlist.
                    MediaListAdapter mediaListAdapter = new MediaListAdapter(categoriesModel.getPlaylist(), (MainActivity) this.context);
                    categoryViewHolder.postersRecycler.setAdapter(mediaListAdapter);
                    break;
                }
                break;
            case 1:
                ImageTitleViewHolder imageTitleViewHolder = (ImageTitleViewHolder) holder;
                PlaylistModel playlistModel = (PlaylistModel) ((ArrayList) this.items).get(position);
                // Glide shows the banner drawable while the image loads and also when the load
                // fails.
                imageTitleViewHolder.title.setText(playlistModel.getChannel());
                ((RequestBuilder) ((RequestBuilder) Glide.with((MainActivity) this.context).load(playlistModel.getImg()).placeholder(R.drawable.banner)).error(R.drawable.banner)).into(imageTitleViewHolder.image);
                imageTitleViewHolder.itemView.setOnClickListener(new ActionClickListener(this, 7, playlistModel));
                break;
            default:
                OverlayViewHolder overlayViewHolder = (OverlayViewHolder) holder;
                PlaylistSource playlistSource = (PlaylistSource) this.items.get(position);
                overlayViewHolder.text.setText(playlistSource.getName());
                // Source rows are shown without their edit and delete buttons. Only the central
                // area reacts to clicks, passing action 8 and the source.
                overlayViewHolder.leftView.setVisibility(View.GONE);
                overlayViewHolder.rightView.setVisibility(View.GONE);
                overlayViewHolder.centerView.setOnClickListener(new ActionClickListener(this, 8, playlistSource));
                break;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (this.type) {
            case 0:
                View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_row_category, viewGroup, false);
                CategoryViewHolder categoryViewHolder = new CategoryViewHolder(rowView);
                categoryViewHolder.titleView = (TextView) rowView.findViewById(R.id.category_title);
                categoryViewHolder.postersRecycler = (RecyclerView) rowView.findViewById(R.id.posters_recycler_view);
                // Each nested list gets its horizontal LinearLayoutManager once, when the row is
                // created, rather than on every bind.
                categoryViewHolder.postersRecycler.setLayoutManager(new LinearLayoutManager(rowView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                return categoryViewHolder;
            case 1:
                // Result cards are inflated from the activity context rather than from the
                // parent's context.
                View resultView = LayoutInflater.from((MainActivity) this.context).inflate(R.layout.list_item_search_result, viewGroup, false);
                ImageTitleViewHolder imageTitleViewHolder = new ImageTitleViewHolder(resultView);
                imageTitleViewHolder.image = (ImageView) resultView.findViewById(R.id.result_image);
                imageTitleViewHolder.title = (TextView) resultView.findViewById(R.id.result_title);
                return imageTitleViewHolder;
            default:
                View sourceView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_playlist_source, viewGroup, false);
                OverlayViewHolder overlayViewHolder = new OverlayViewHolder(sourceView);
                overlayViewHolder.text = (TextView) sourceView.findViewById(R.id.source_name);
                TextView sourceUrl = (TextView) sourceView.findViewById(R.id.source_url);
                overlayViewHolder.leftView = sourceView.findViewById(R.id.btn_edit_playlist);
                overlayViewHolder.centerView = sourceView.findViewById(R.id.area_select_playlist);
                overlayViewHolder.rightView = sourceView.findViewById(R.id.btn_delete_playlist);
                return overlayViewHolder;
        }
    }

    /**
     * Shortcut constructor for search results that fixes the mode to 1.
     */
    public ContentAdapter(MainActivity mainActivity, ArrayList arrayList) {
        super();
        this.type = 1;
        this.context = mainActivity;
        this.items = arrayList;
    }
}
