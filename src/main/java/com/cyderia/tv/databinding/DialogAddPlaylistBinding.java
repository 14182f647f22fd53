/*
 * Checks that the add-playlist dialog layout contains its save button and its name and URL inputs,
 * then returns an instance that keeps no view references. inflate creates the layout without a
 * parent and passes it to bind, which throws on the first missing ID in lookup order.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewFinder;

public final class DialogAddPlaylistBinding {
  public static DialogAddPlaylistBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_add_playlist, null, false));
  }


  /**
   * Checks run in the order save button, name field, URL field; id holds the last one tried, and
   * that is the ID the exception reports.
   */
  public static DialogAddPlaylistBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.btn_save_playlist;
      Button btnSavePlaylist = (Button) ViewFinder.findChildViewById(id, view);
      if (btnSavePlaylist == null) {
        break missingId;
      }

      id = R.id.et_playlist_name;
      EditText etPlaylistName = (EditText) ViewFinder.findChildViewById(id, view);
      if (etPlaylistName == null) {
        break missingId;
      }

      id = R.id.et_playlist_url;
      EditText etPlaylistUrl = (EditText) ViewFinder.findChildViewById(id, view);
      if (etPlaylistUrl == null) {
        break missingId;
      }

      LinearLayout rootView = (LinearLayout) view;
      return new DialogAddPlaylistBinding();
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
