/*
 * Confirms that an inflated quality row holds a check image and a text view under a LinearLayout
 * root, and throws with the missing view's resource name if either is absent; inflate builds the
 * row and passes it to bind.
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

public final class ItemQualityBinding {
  public static ItemQualityBinding bind(View view) {
    int id = R.id.check;
    ImageView check = ViewUtils.findChildViewById(id, view);
    if (check != null) {
      // The root is cast as soon as the check image is found, so a root of another type throws
      // ClassCastException before text_view is looked up.
      LinearLayout rootView = (LinearLayout) view;
      id = R.id.text_view;
      TextView textView = ViewUtils.findChildViewById(id, view);
      if (textView != null) {
        return new ItemQualityBinding();
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static ItemQualityBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_quality, null, false));
  }
}
