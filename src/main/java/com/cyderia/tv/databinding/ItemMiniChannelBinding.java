/*
 * Checks that an inflated mini-channel row contains its logo image and channel-name text view, and
 * otherwise throws with the missing view's resource name; inflate builds the row from its layout
 * and hands it to bind.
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

public final class ItemMiniChannelBinding {
  public static ItemMiniChannelBinding bind(View view) {
    int id = R.id.img_logo;
    ImageView imgLogo = ViewUtils.findChildViewById(id, view);
    if (imgLogo != null) {
      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewUtils.findChildViewById(id, view);
      if (tvChannelName != null) {
        LinearLayout rootView = (LinearLayout) view;
        return new ItemMiniChannelBinding();
      }
    }
    // id still holds the last id tried, so the message names the first view not found, for example
    // tv_channel_name when only the logo exists.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static ItemMiniChannelBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the inflated row is not attached to any view group until a caller
    // adds it.
    return bind(inflater.inflate(R.layout.item_mini_channel, null, false));
  }
}
