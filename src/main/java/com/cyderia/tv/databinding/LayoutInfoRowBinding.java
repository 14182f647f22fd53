/*
 * Checks that an inflated info row has label and value text views, and throws with the missing
 * one's resource name if not; inflate builds the row from its layout and passes it to bind.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewUtils;

public final class LayoutInfoRowBinding {
  public static LayoutInfoRowBinding bind(View view) {
    int id = R.id.tv_label;
    TextView tvLabel = ViewUtils.findChildViewById(id, view);
    if (tvLabel != null) {
      id = R.id.tv_value;
      TextView tvValue = ViewUtils.findChildViewById(id, view);
      if (tvValue != null) {
        LinearLayout rootView = (LinearLayout) view;
        return new LayoutInfoRowBinding();
      }
    }
    // If tv_label is missing, id was never advanced, so tv_label is the name reported.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static LayoutInfoRowBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.layout_info_row, null, false));
  }
}
