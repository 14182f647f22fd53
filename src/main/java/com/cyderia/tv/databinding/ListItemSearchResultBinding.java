/*
 * Checks that an inflated search-result row contains its image, title and type views under a
 * LinearLayout root, and throws with the first missing view's resource name otherwise; inflate
 * builds the row from its layout and hands it to bind.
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

public final class ListItemSearchResultBinding {
  public static ListItemSearchResultBinding bind(View view) {
    // Lookups go image, title, type, and a failure stops the chain at the first absent view.
    int id = R.id.result_image;
    ImageView resultImage = ViewUtils.findChildViewById(id, view);
    if (resultImage != null) {
      id = R.id.result_title;
      TextView resultTitle = ViewUtils.findChildViewById(id, view);
      if (resultTitle != null) {
        id = R.id.result_type;
        TextView resultType = ViewUtils.findChildViewById(id, view);
        if (resultType != null) {
          LinearLayout rootView = (LinearLayout) view;
          return new ListItemSearchResultBinding();
        }
      }
    }
    // If result_type alone is missing, id was last set to it, so its name ends the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static ListItemSearchResultBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.list_item_search_result, null, false));
  }
}
