/*
 * Checks the settings screen layout. bind looks up seventeen child ids beneath the root in a fixed
 * order, casts each to its expected widget type, and throws with the name of the first id that
 * returns null. inflate creates the tree from activity_settings with no parent and passes it to
 * bind. Three ids name row views, and each row found is also passed to LayoutInfoRowBinding.bind
 * before the chain continues, so any exception from that nested call propagates out of this one.
 * The returned binding keeps no view references.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewBindingUtils;

public final class ActivitySettingsBinding {
    /**
     * i tracks the lookup under way. If btn_logout is absent, for instance, the two ids before it
     * have already resolved and the exception names R.id.btn_logout.
     */
    public static ActivitySettingsBinding bind(View view) {
        int i = R.id.btn_add_playlist_settings;
        if (((Button) ViewBindingUtils.findChildViewById(R.id.btn_add_playlist_settings, view)) != null) {
            i = R.id.btn_extend_package;
            // btn_extend_package and the two messaging entries are cast to LinearLayout, not
            // Button, so the layout must keep them as LinearLayout or a subclass of it.
            if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.btn_extend_package, view)) != null) {
                i = R.id.btn_logout;
                if (((Button) ViewBindingUtils.findChildViewById(R.id.btn_logout, view)) != null) {
                    i = R.id.btn_telegram_settings;
                    if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.btn_telegram_settings, view)) != null) {
                        i = R.id.btn_whatsapp_settings;
                        if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.btn_whatsapp_settings, view)) != null) {
                            i = R.id.content_about;
                            if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.content_about, view)) != null) {
                                i = R.id.content_account;
                                if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.content_account, view)) != null) {
                                    i = R.id.content_playlist;
                                    if (((LinearLayout) ViewBindingUtils.findChildViewById(R.id.content_playlist, view)) != null) {
                                        i = R.id.row_device;
                                        // Row lookups stay uncast as plain View because they are
                                        // only handed on to LayoutInfoRowBinding.bind.
                                        View rowDevice = ViewBindingUtils.findChildViewById(R.id.row_device, view);
                                        if (rowDevice != null) {
                                            // The binding returned here is discarded. The call
                                            // matters only for what it checks on the row's own
                                            // children, which happens before row_expiry is looked
                                            // up.
                                            LayoutInfoRowBinding.bind(rowDevice);
                                            i = R.id.row_expiry;
                                            View rowExpiry = ViewBindingUtils.findChildViewById(R.id.row_expiry, view);
                                            if (rowExpiry != null) {
                                                LayoutInfoRowBinding.bind(rowExpiry);
                                                i = R.id.row_kode;
                                                View rowKode = ViewBindingUtils.findChildViewById(R.id.row_kode, view);
                                                if (rowKode != null) {
                                                    LayoutInfoRowBinding.bind(rowKode);
                                                    i = R.id.rv_playlist_settings;
                                                    // The playlist list must be a RecyclerView; the
                                                    // later ids are checked only once it and the three
                                                    // rows have resolved.
                                                    if (((RecyclerView) ViewBindingUtils.findChildViewById(R.id.rv_playlist_settings, view)) != null) {
                                                        i = R.id.settings_progress_bar;
                                                        if (((ProgressBar) ViewBindingUtils.findChildViewById(R.id.settings_progress_bar, view)) != null) {
                                                            i = R.id.tab_about;
                                                            if (((TextView) ViewBindingUtils.findChildViewById(R.id.tab_about, view)) != null) {
                                                                i = R.id.tab_account;
                                                                if (((TextView) ViewBindingUtils.findChildViewById(R.id.tab_account, view)) != null) {
                                                                    i = R.id.tv_app_name_version;
                                                                    if (((TextView) ViewBindingUtils.findChildViewById(R.id.tv_app_name_version, view)) != null) {
                                                                        i = R.id.tv_developer_link;
                                                                        if (((TextView) ViewBindingUtils.findChildViewById(R.id.tv_developer_link, view)) != null) {
                                                                            // A root that is not a RelativeLayout throws
                                                                            // ClassCastException here, after all seventeen
                                                                            // lookups have passed.
                                                                            RelativeLayout layout = (RelativeLayout) view;
                                                                            return new ActivitySettingsBinding();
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
        }
        // Thrown when any lookup returns null; the message ends with the resource name of the id
        // in i.
        throw new NullPointerException(d.w("", "").concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without a parent; the returned binding does not keep the inflated view.
     */
    public static ActivitySettingsBinding inflate(LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_settings, null, false));
    }
}
