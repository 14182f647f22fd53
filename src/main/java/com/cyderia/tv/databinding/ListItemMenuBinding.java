/*
 * Binds a menu list item whose entire layout is one TextView, so no child lookups are needed; bind
 * only rejects null and checks the root's type.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

public final class ListItemMenuBinding {
  public static ListItemMenuBinding bind(View view) {
    // Casting null to TextView would succeed, so without this check a null view would still
    // produce a binding.
    if (view == null) {
      throw new NullPointerException(d.w("", ""));
    }
    TextView rootView = (TextView) view;
    return new ListItemMenuBinding();
  }

  public static ListItemMenuBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.list_item_menu, null, false));
  }
}
