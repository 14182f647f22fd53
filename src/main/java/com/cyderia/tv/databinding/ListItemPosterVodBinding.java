/*
 * Binds an inflated VOD poster item after checking that its card, focus overlay, poster image and
 * title are all present; the focus overlay is the only view kept in the returned binding. If a
 * view is missing, bind throws with that view's resource name, and inflate builds the item from
 * its layout and binds it.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewUtils;

public final class ListItemPosterVodBinding {
  /**
   * Holds the overlay view found under focus_overlay; the constructor stores whatever view it is
   * given.
   */
  public final View focusOverlay;

  public ListItemPosterVodBinding(View focusOverlay) {
    this.focusOverlay = focusOverlay;
  }

  public static ListItemPosterVodBinding bind(View view) {
    // The root is cast before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before a missing child can be reported.
    LinearLayout rootView = (LinearLayout) view;
    int id = R.id.card_view;
    CardView cardView = ViewUtils.findChildViewById(id, view);
    if (cardView != null) {
      id = R.id.focus_overlay;
      View focusOverlay = ViewUtils.findChildViewById(id, view);
      if (focusOverlay != null) {
        id = R.id.poster_image;
        ImageView posterImage = ViewUtils.findChildViewById(id, view);
        if (posterImage != null) {
          id = R.id.poster_title;
          TextView posterTitle = ViewUtils.findChildViewById(id, view);
          if (posterTitle != null) {
            return new ListItemPosterVodBinding(focusOverlay);
          }
        }
      }
    }
    // For example, a missing poster_image stops the chain there, and its resource name is appended
    // to the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static ListItemPosterVodBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.list_item_poster_vod, null, false));
  }
}
