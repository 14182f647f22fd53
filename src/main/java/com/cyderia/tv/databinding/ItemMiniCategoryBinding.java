/*
 * Binds the mini category item layout, keeping only its indicator view while still requiring the
 * category name text and a LinearLayout root. inflate creates the detached layout. bind checks
 * indicator, then tv_cat_name, and either returns a binding holding the indicator or throws,
 * naming the first missing ID.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewFinder;

public final class ItemMiniCategoryBinding {
  public final View indicator;

  public ItemMiniCategoryBinding(View indicator) {
    this.indicator = indicator;
  }

  public static ItemMiniCategoryBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_mini_category, null, false));
  }


  public static ItemMiniCategoryBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.indicator;
      // Kept as a plain View with no cast, so any view type under this ID is accepted.
      View indicator = ViewFinder.findChildViewById(id, view);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tv_cat_name;
      TextView tvCatName = (TextView) ViewFinder.findChildViewById(id, view);
      if (tvCatName == null) {
        break missingId;
      }

      LinearLayout rootView = (LinearLayout) view;
      return new ItemMiniCategoryBinding(indicator);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
