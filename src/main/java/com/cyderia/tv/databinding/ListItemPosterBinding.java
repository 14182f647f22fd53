/*
 * Confirms that an inflated poster item has a poster image and a title text view under a
 * LinearLayout root, and throws with the missing view's resource name otherwise; inflate builds
 * the item from its layout and binds it.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewUtils;

public final class ListItemPosterBinding {
  public static ListItemPosterBinding bind(View view) {
    int id = R.id.poster_image;
    ImageView posterImage = ViewUtils.findChildViewById(id, view);
    if (posterImage != null) {
      id = R.id.poster_title;
      TextView posterTitle = ViewUtils.findChildViewById(id, view);
      if (posterTitle != null) {
        LinearLayout rootView = (LinearLayout) view;
        return new ListItemPosterBinding();
      }
    }
    // The message reports poster_image if neither view exists, because that lookup fails first and
    // id is never advanced.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static ListItemPosterBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.list_item_poster, null, false));
  }
}
