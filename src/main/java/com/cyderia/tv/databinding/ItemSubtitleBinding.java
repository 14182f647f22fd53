/*
 * Confirms that an inflated subtitle row contains its check image and subtitle-name text view
 * under a LinearLayout root, and throws naming the missing view otherwise; inflate creates the row
 * from its layout and binds it.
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

public final class ItemSubtitleBinding {
  public static ItemSubtitleBinding bind(View view) {
    int id = R.id.img_check;
    ImageView imgCheck = ViewUtils.findChildViewById(id, view);
    if (imgCheck != null) {
      // The cast happens between the two lookups, so a non-LinearLayout root fails with
      // ClassCastException even if tv_subtitle_name is missing.
      LinearLayout rootView = (LinearLayout) view;
      id = R.id.tv_subtitle_name;
      TextView tvSubtitleName = ViewUtils.findChildViewById(id, view);
      if (tvSubtitleName != null) {
        return new ItemSubtitleBinding();
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static ItemSubtitleBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_subtitle, null, false));
  }
}
