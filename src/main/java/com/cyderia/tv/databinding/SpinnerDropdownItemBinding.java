/*
 * Binds a spinner dropdown item whose whole layout is one TextView; bind rejects null and casts
 * the root, and inflate builds it from its layout without a parent.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

public final class SpinnerDropdownItemBinding {
  public static SpinnerDropdownItemBinding bind(View view) {
    // Casting null would not fail, so this check is what stops a null view from being bound.
    if (view == null) {
      throw new NullPointerException(d.w("", ""));
    }
    TextView rootView = (TextView) view;
    return new SpinnerDropdownItemBinding();
  }

  public static SpinnerDropdownItemBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.spinner_dropdown_item, null, false));
  }
}
