/*
 * Validates the settings dialog layout. It needs cancel and confirm text views, a container, three
 * RecyclerViews for audio, quality and subtitle, and a tab label for each of those three. bind
 * walks the nine IDs in a fixed order and returns an empty binding only if all exist and the root
 * is a FrameLayout; otherwise it throws, naming the first gap. inflate supplies the detached
 * layout.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewFinder;

public final class DialogSettingsBinding {
  public static DialogSettingsBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_settings, null, false));
  }


  public static DialogSettingsBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // The cancel and confirm controls are cast to TextView, so a Button also passes, since
      // Button extends TextView.
      TextView btnCancel = (TextView) ViewFinder.findChildViewById(id, view);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewFinder.findChildViewById(id, view);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_container;
      LinearLayout dialogContainer = (LinearLayout) ViewFinder.findChildViewById(id, view);
      if (dialogContainer == null) {
        break missingId;
      }

      // Each list has a matching tab further down, and both members of every pair must exist for
      // bind to succeed.
      id = R.id.recycler_audio;
      RecyclerView recyclerAudio = (RecyclerView) ViewFinder.findChildViewById(id, view);
      if (recyclerAudio == null) {
        break missingId;
      }

      id = R.id.recycler_quality;
      RecyclerView recyclerQuality = (RecyclerView) ViewFinder.findChildViewById(id, view);
      if (recyclerQuality == null) {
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

      id = R.id.tab_quality;
      TextView tabQuality = (TextView) ViewFinder.findChildViewById(id, view);
      if (tabQuality == null) {
        break missingId;
      }

      id = R.id.tab_subtitle;
      TextView tabSubtitle = (TextView) ViewFinder.findChildViewById(id, view);
      if (tabSubtitle == null) {
        break missingId;
      }

      // The root here must be a FrameLayout, unlike most of the sibling dialog layouts; any other
      // root type throws ClassCastException.
      FrameLayout rootView = (FrameLayout) view;
      return new DialogSettingsBinding();
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
