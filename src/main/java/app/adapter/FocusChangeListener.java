/*
 * Gives SidebarAdapter rows their focus look: kind 0 styles a top-menu row, and any other kind
 * styles a category row. On gaining focus the row scales up over 150 ms and its text turns white.
 * On losing focus it scales back to 1.0, and its text colour depends on whether the row's bound
 * position equals the adapter's selectedPosition, so the selected row stays highlighted after
 * focus leaves.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final int kind;
    public final int position;

    /**
     * The position is the row's position when it was bound; SidebarAdapter creates a new listener
     * on each bind, which keeps it current.
     */
    public FocusChangeListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                SidebarAdapter sidebarAdapter = (SidebarAdapter) this.adapter;
                MenuViewHolder menuViewHolder = (MenuViewHolder) this.holder;
                sidebarAdapter.getClass();
                if (hasFocus) {
                    // Menu rows grow by 10% and rise to elevation 10 so they draw above their
                    // neighbours while focused. The text colour -1 is opaque white.
                    view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(150L).start();
                    menuViewHolder.label.setTextColor(-1);
                    view.setElevation(10.0f);
                    break;
                } else {
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
                    view.setElevation(0.0f);
                    // A selected menu row keeps white text after losing focus, and an unselected
                    // one returns to grey.
                    if (sidebarAdapter.selectedPosition == this.position) {
                        menuViewHolder.label.setTextColor(-1);
                        break;
                    } else {
                        menuViewHolder.label.setTextColor(Color.parseColor("#C1C1C1"));
                        break;
                    }
                }
            default:
                SidebarAdapter categoryAdapter = (SidebarAdapter) this.adapter;
                CategoryItemViewHolder categoryItemViewHolder = (CategoryItemViewHolder) this.holder;
                if (hasFocus) {
                    categoryAdapter.getClass();
                    categoryItemViewHolder.title.setTextColor(-1);
                    view.animate().scaleX(1.02f).scaleY(1.02f).setDuration(150L).start();
                    break;
                } else {
                    // A selected category keeps the white text it got on focus, and an unselected
                    // one returns to grey. Unlike menu rows, category rows change no elevation.
                    if (categoryAdapter.selectedPosition != this.position) {
                        categoryItemViewHolder.title.setTextColor(Color.parseColor("#B3B3B3"));
                    }
                    view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(150L).start();
                    break;
                }
        }
    }
}
