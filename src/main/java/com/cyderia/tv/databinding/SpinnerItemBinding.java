/*
 * Binds a spinner item whose layout is a single TextView; bind rejects null and casts the root,
 * and inflate builds it from its layout without a parent.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

public final class SpinnerItemBinding {
  public static SpinnerItemBinding bind(View view) {
    // Without this check a null view would pass the cast and still produce a binding.
    if (view == null) {
      throw new NullPointerException(d.w("", ""));
    }
    TextView rootView = (TextView) view;
    return new SpinnerItemBinding();
  }

  public static SpinnerItemBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.spinner_item, null, false));
  }
}
