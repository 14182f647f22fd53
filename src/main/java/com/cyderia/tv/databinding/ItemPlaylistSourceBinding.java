/*
 * Verifies that an inflated playlist-source row has its select area, delete and edit buttons, and
 * name and URL text views, then returns a binding; inflate builds the row from its layout without
 * a parent and passes it to bind.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewUtils;

public final class ItemPlaylistSourceBinding {
  public static ItemPlaylistSourceBinding bind(View view) {
    // Lookups run in a fixed order, and each one is tried only after the previous view was found.
    int id = R.id.area_select_playlist;
    LinearLayout areaSelectPlaylist = ViewUtils.findChildViewById(id, view);
    if (areaSelectPlaylist != null) {
      id = R.id.btn_delete_playlist;
      LinearLayout btnDeletePlaylist = ViewUtils.findChildViewById(id, view);
      if (btnDeletePlaylist != null) {
        id = R.id.btn_edit_playlist;
        LinearLayout btnEditPlaylist = ViewUtils.findChildViewById(id, view);
        if (btnEditPlaylist != null) {
          id = R.id.source_name;
          TextView sourceName = ViewUtils.findChildViewById(id, view);
          if (sourceName != null) {
            id = R.id.source_url;
            TextView sourceUrl = ViewUtils.findChildViewById(id, view);
            if (sourceUrl != null) {
              LinearLayout rootView = (LinearLayout) view;
              return new ItemPlaylistSourceBinding();
            }
          }
        }
      }
    }
    // Because id is reassigned before each lookup, it names the first missing view: if
    // btn_edit_playlist is absent, its name is appended and the source name and URL lookups never
    // run.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static ItemPlaylistSourceBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_playlist_source, null, false));
  }
}
