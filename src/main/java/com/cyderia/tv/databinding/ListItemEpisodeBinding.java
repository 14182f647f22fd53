/*
 * Confirms that an inflated episode card has its duration, number, thumbnail and title views with
 * a CardView as its root, and throws with the missing view's resource name otherwise; inflate
 * builds the card from its layout and hands it to bind.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewUtils;

public final class ListItemEpisodeBinding {
  public static ListItemEpisodeBinding bind(View view) {
    // Children are checked in the order duration, number, thumbnail, title, and that order decides
    // which id a failure reports.
    int id = R.id.episode_duration;
    TextView episodeDuration = ViewUtils.findChildViewById(id, view);
    if (episodeDuration != null) {
      id = R.id.episode_number;
      TextView episodeNumber = ViewUtils.findChildViewById(id, view);
      if (episodeNumber != null) {
        id = R.id.episode_thumbnail;
        ImageView episodeThumbnail = ViewUtils.findChildViewById(id, view);
        if (episodeThumbnail != null) {
          id = R.id.episode_title;
          TextView episodeTitle = ViewUtils.findChildViewById(id, view);
          if (episodeTitle != null) {
            // A root that is not a CardView throws ClassCastException here, after all four
            // children were found.
            CardView rootView = (CardView) view;
            return new ListItemEpisodeBinding();
          }
        }
      }
    }
    // For example, when episode_thumbnail is absent, id was last set to it, so its name is
    // appended and episode_title is never searched.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static ListItemEpisodeBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.list_item_episode, null, false));
  }
}
