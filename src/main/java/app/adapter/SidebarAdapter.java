/*
 * Backs three kinds of sidebar list, chosen by kind: 0 lists menu names as strings, 1 lists
 * CategoriesModel categories, and any other value lists PlaylistModel channels. selectedPosition
 * marks the highlighted row; each bind compares it with the row's position to style the row, and
 * the click listeners attached here change it and rebind the affected rows. onCreateViewHolder and
 * onBindViewHolder switch on the same kind, so each holder is bound by the branch that created it.
 * The listeners cast host to MenuHost or DetailsActivityRef, depending on the list.
 */
package app.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.models.CategoriesModel;
import com.example.models.PlaylistModel;
import com.cyderia.tv.R;

import java.util.ArrayList;
import java.util.List;

import app.listeners.DetailsActivityRef;
import app.listeners.FocusScaleListener;

public final class SidebarAdapter extends RecyclerView.Adapter {
    /**
     * Not final, because SelectionClickListener swaps the channel list's items when a category is
     * picked.
     */
    public List items;
    /**
     * Cast by CategoryClickListener to MenuHost and by SelectionClickListener to
     * DetailsActivityRef.
     */
    public final Object host;
    /**
     * Index of the highlighted row, or -1 for none. The click listeners write it, and binds and
     * FocusChangeListener read it.
     */
    public int selectedPosition;
    public final int kind;

    public SidebarAdapter(List items, Object host, int kind) {
        super();
        this.kind = kind;
        // This constructor starts with row 0 selected, so the first menu item or category is
        // highlighted before any click.
        this.selectedPosition = 0;
        this.items = items;
        this.host = host;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Kind 0 expects a non-null list, while kinds 1 and 2 count a null list as empty.
        switch (this.kind) {
            case 0:
                return this.items.size();
            case 1:
                List categories = this.items;
                return categories != null ? categories.size() : 0;
            default:
                List channels = this.items;
                return channels != null ? channels.size() : 0;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.kind) {
            case 0:
                MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
                String str = (String) this.items.get(position);
                TextView textView = menuViewHolder.label;
                // Names are shown upper-cased, but the unchanged string is what
                // CategoryClickListener receives as the code.
                textView.setText(str.toUpperCase());
                if (this.selectedPosition == position) {
                    menuViewHolder.itemView.setSelected(true);
                    textView.setTextColor(-1);
                    // Typeface style 1 is bold and 0 is normal, so the selected menu row is white
                    // and bold and the others are grey and plain.
                    textView.setTypeface(null, 1);
                } else {
                    menuViewHolder.itemView.setSelected(false);
                    textView.setTextColor(Color.parseColor("#C1C1C1"));
                    textView.setTypeface(null, 0);
                }
                // Listeners are recreated on every bind, so each one captures this row's current
                // position and item.
                menuViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, str, menuViewHolder));
                menuViewHolder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, menuViewHolder, position, 0));
                break;
            case 1:
                CategoryItemViewHolder categoryItemViewHolder = (CategoryItemViewHolder) holder;
                CategoriesModel categoriesModel = (CategoriesModel) this.items.get(position);
                TextView categoryName = categoryItemViewHolder.title;
                View view = categoryItemViewHolder.indicator;
                categoryName.setText(categoriesModel.getName());
                // The selected category shows its indicator, and the others hide it as INVISIBLE,
                // which still reserves its space in the layout.
                boolean z = this.selectedPosition == position;
                categoryItemViewHolder.itemView.setSelected(z);
                if (z) {
                    categoryName.setTextColor(-1);
                    view.setVisibility(View.VISIBLE);
                } else {
                    categoryName.setTextColor(Color.parseColor("#B3B3B3"));
                    view.setVisibility(View.INVISIBLE);
                }
                categoryItemViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, position, categoriesModel, 0));
                categoryItemViewHolder.itemView.setOnFocusChangeListener(new FocusChangeListener(this, categoryItemViewHolder, position, 1));
                break;
            default:
                ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
                PlaylistModel playlistModel = (PlaylistModel) this.items.get(position);
                TextView channelName = channelViewHolder.channelName;
                channelName.setText(playlistModel.getChannel());
                ((RequestBuilder) Glide.with(channelViewHolder.itemView.getContext()).load(playlistModel.getImg()).placeholder(R.drawable.banner)).into(channelViewHolder.logo);
                // The selected channel's name uses the colour #E50914 and the others are white;
                // when selectedPosition is -1, no channel is highlighted.
                if (this.selectedPosition == position) {
                    channelName.setTextColor(Color.parseColor("#E50914"));
                } else {
                    channelName.setTextColor(-1);
                }
                channelViewHolder.itemView.setOnClickListener(new SelectionClickListener(this, position, playlistModel, 1));
                channelViewHolder.itemView.setOnFocusChangeListener(new FocusScaleListener(2));
                break;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.kind) {
            case 0:
                View menuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_menu, parent, false);
                MenuViewHolder menuViewHolder = new MenuViewHolder(menuView);
                menuViewHolder.label = (TextView) menuView.findViewById(R.id.menu_item_text);
                return menuViewHolder;
            case 1:
                View categoryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mini_category, parent, false);
                CategoryItemViewHolder categoryItemViewHolder = new CategoryItemViewHolder(categoryView);
                categoryItemViewHolder.title = (TextView) categoryView.findViewById(R.id.tv_cat_name);
                categoryItemViewHolder.indicator = categoryView.findViewById(R.id.indicator);
                return categoryItemViewHolder;
            default:
                View channelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mini_channel, parent, false);
                ChannelViewHolder channelViewHolder = new ChannelViewHolder(channelView);
                channelViewHolder.logo = (ImageView) channelView.findViewById(R.id.img_logo);
                channelViewHolder.channelName = (TextView) channelView.findViewById(R.id.tv_channel_name);
                return channelViewHolder;
        }
    }

    /**
     * Used for the channel list: kind is fixed at 2 and selectedPosition starts at -1, so no
     * channel is highlighted until one is clicked.
     */
    public SidebarAdapter(ArrayList items, DetailsActivityRef host) {
        super();
        this.kind = 2;
        this.selectedPosition = -1;
        this.items = items;
        this.host = host;
    }
}
