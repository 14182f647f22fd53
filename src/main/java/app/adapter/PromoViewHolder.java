package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One page of the HOME promo pager. PromoAdapter sets the fields after construction.
 */
public final class PromoViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public TextView description;
    public TextView csInfo;
    public TextView csContact;
    public TextView code;
    public TextView expiry;
    public TextView device;

    public PromoViewHolder(View view) {
        super(view);
    }
}
