/*
 * Wraps the player screen layout. bind walks a fixed list of ids under the given root and keeps
 * thirteen references in final fields: the root, a nested controller binding and eleven views. If
 * an id is missing, it throws and names the first missing id. inflate creates the tree from
 * activity_details with no parent and then delegates to bind. The controller subtree goes to
 * CustomeControllerBinding.bind before the remaining lookups. Several ids are checked for presence
 * without being stored, so the layout must still contain them even though no field refers to them.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewBindingUtils;

public final class ActivityDetailsBinding {
    /**
     * The inflated root itself, obtained in bind by casting the passed view; a root of any other
     * class throws ClassCastException there.
     */
    public final LinearLayout rootLayout;
    /**
     * Nested binding built from the controller child view rather than from this root.
     */
    public final CustomeControllerBinding controllerBinding;
    public final LinearLayout loadingContainer;
    public final RelativeLayout customContainer;
    public final RecyclerView channelsMiniRecycler;
    public final RecyclerView categoriesMiniRecycler;
    public final LinearLayout miniEpgLayout;
    public final LinearLayout liveMenuLayout;
    public final TextView customToast;
    public final TextView miniChannelName;
    public final TextView miniEpgNow;
    public final TextView miniEpgDesc;
    /**
     * The view found under player_view, stored as the lookup returned it; bind creates no player
     * for it.
     */
    public final PlayerView playerView;

    /**
     * Parameters arrive in a different order from the field declarations, and bind passes them
     * positionally. The last four are all TextView, so swapping customToast, miniChannelName,
     * miniEpgDesc or miniEpgNow in the call would still compile and silently bind the wrong view.
     * The same holds for the two RecyclerViews and the three LinearLayouts.
     */
    public ActivityDetailsBinding(LinearLayout rootLayout, CustomeControllerBinding controllerBinding,
                                  RelativeLayout customContainer, LinearLayout liveMenuLayout, LinearLayout miniEpgLayout,
                                  LinearLayout loadingContainer, PlayerView playerView, RecyclerView categoriesMiniRecycler,
                                  RecyclerView channelsMiniRecycler, TextView customToast, TextView miniChannelName,
                                  TextView miniEpgDesc, TextView miniEpgNow) {
        this.rootLayout = rootLayout;
        this.controllerBinding = controllerBinding;
        this.customContainer = customContainer;
        this.liveMenuLayout = liveMenuLayout;
        this.miniEpgLayout = miniEpgLayout;
        this.loadingContainer = loadingContainer;
        this.playerView = playerView;
        this.categoriesMiniRecycler = categoriesMiniRecycler;
        this.channelsMiniRecycler = channelsMiniRecycler;
        this.customToast = customToast;
        this.miniChannelName = miniChannelName;
        this.miniEpgDesc = miniEpgDesc;
        this.miniEpgNow = miniEpgNow;
    }

    public static ActivityDetailsBinding bind(View view) {
        int i = R.id.controller;
        View controller = ViewBindingUtils.findChildViewById(i, view);
        if (controller != null) {
            // Built as soon as the controller view is found. Any exception from
            // CustomeControllerBinding.bind therefore propagates before custom or any later id
            // here is checked.
            CustomeControllerBinding controllerBinding = CustomeControllerBinding.bind(controller);
            i = R.id.custom;
            RelativeLayout custom = (RelativeLayout) ViewBindingUtils.findChildViewById(i, view);
            if (custom != null) {
                i = R.id.details_fragment;
                // details_fragment, main_loading, player_container and sedang_tayang are only
                // tested for presence; no field keeps them, yet a missing one still makes bind
                // throw.
                if ((FrameLayout) ViewBindingUtils.findChildViewById(i, view) != null) {
                    i = R.id.layout_live_menu;
                    LinearLayout liveMenu = (LinearLayout) ViewBindingUtils.findChildViewById(i, view);
                    if (liveMenu != null) {
                        i = R.id.layout_mini_epg;
                        LinearLayout miniEpg = (LinearLayout) ViewBindingUtils.findChildViewById(i, view);
                        if (miniEpg != null) {
                            i = R.id.loading_container;
                            LinearLayout loading = (LinearLayout) ViewBindingUtils.findChildViewById(i, view);
                            if (loading != null) {
                                i = R.id.main_loading;
                                if ((ProgressBar) ViewBindingUtils.findChildViewById(i, view) != null) {
                                    i = R.id.player_container;
                                    if ((LinearLayout) ViewBindingUtils.findChildViewById(i, view) != null) {
                                        i = R.id.player_view;
                                        PlayerView playerView = (PlayerView) ViewBindingUtils.findChildViewById(i, view);
                                        if (playerView != null) {
                                            i = R.id.rv_categories_mini;
                                            RecyclerView rvCat = (RecyclerView) ViewBindingUtils.findChildViewById(i, view);
                                            if (rvCat != null) {
                                                i = R.id.rv_channels_mini;
                                                RecyclerView rvChan = (RecyclerView) ViewBindingUtils.findChildViewById(i, view);
                                                if (rvChan != null) {
                                                    i = R.id.sedang_tayang;
                                                    if ((TextView) ViewBindingUtils.findChildViewById(i, view) != null) {
                                                        i = R.id.tv_custom_toast;
                                                        TextView toast = (TextView) ViewBindingUtils.findChildViewById(i, view);
                                                        if (toast != null) {
                                                            i = R.id.tv_mini_channel_name;
                                                            TextView channelName = (TextView) ViewBindingUtils.findChildViewById(i, view);
                                                            if (channelName != null) {
                                                                i = R.id.tv_mini_epg_desc;
                                                                TextView miniDesc = (TextView) ViewBindingUtils.findChildViewById(i, view);
                                                                if (miniDesc != null) {
                                                                    i = R.id.tv_mini_epg_now;
                                                                    TextView miniNow = (TextView) ViewBindingUtils.findChildViewById(i, view);
                                                                    if (miniNow != null) {
                                                                        // Argument order follows the constructor, not the
                                                                        // field list: the categories recycler comes before
                                                                        // the channels one, and miniDesc comes before
                                                                        // miniNow.
                                                                        return new ActivityDetailsBinding((LinearLayout) view, controllerBinding, custom, liveMenu, miniEpg, loading,
                                                                                playerView, rvCat, rvChan, toast, channelName, miniDesc, miniNow);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id whose lookup returned null. For example, if the categories recycler
        // resolved but the channels one did not, i is R.id.rv_channels_mini, and that resource
        // name ends the message.
        throw new NullPointerException(d.w("", "").concat(view.getResources().getResourceName(i)));
    }

    /**
     * The tree is inflated without a parent, so no parent layout parameters are applied to
     * rootLayout by this call.
     */
    public static ActivityDetailsBinding inflate(LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_details, null, false));
    }
}
