/*
 * Checks the subtitle dialog layout for its audio and subtitle lists plus their two tab labels
 * under a RelativeLayout root, and returns a binding that holds no references. It looks up the
 * same four IDs as the settings dialog but requires neither the quality list nor the buttons.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewFinder;

public final class DialogSubtitleBinding {
  public static DialogSubtitleBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_subtitle, null, false));
  }


  /**
   * Lists are checked before tabs, so a layout lacking both recycler_subtitle and tab_audio
   * reports recycler_subtitle.
   */
  public static DialogSubtitleBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.recycler_audio;
      RecyclerView recyclerAudio = (RecyclerView) ViewFinder.findChildViewById(id, view);
      if (recyclerAudio == null) {
        break missingId;
      }

      id = R.id.recycler_subtitle;
      RecyclerView recyclerSubtitle = (RecyclerView) ViewFinder.findChildViewById(id, view);
      if (recyclerSubtitle == null) {
        break missingId;
      }

      id = R.id.tab_audio;
      TextView tabAudio = (TextView) ViewFinder.findChildViewById(id, view);
      if (tabAudio == null) {
        break missingId;
      }

      id = R.id.tab_subtitle;
      TextView tabSubtitle = (TextView) ViewFinder.findChildViewById(id, view);
      if (tabSubtitle == null) {
        break missingId;
      }

      RelativeLayout rootView = (RelativeLayout) view;
      return new DialogSubtitleBinding();
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
