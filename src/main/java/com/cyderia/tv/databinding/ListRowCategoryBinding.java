/*
 * Verifies that an inflated category row has a title text view and a RecyclerView for its posters
 * under a LinearLayout root, and throws with the missing view's resource name if either is absent;
 * inflate creates the row and binds it.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewUtils;

public final class ListRowCategoryBinding {
  public static ListRowCategoryBinding bind(View view) {
    int id = R.id.category_title;
    TextView categoryTitle = ViewUtils.findChildViewById(id, view);
    if (categoryTitle != null) {
      id = R.id.posters_recycler_view;
      // The RecyclerView is searched only after the title was found, so a row missing both reports
      // category_title.
      RecyclerView postersRecyclerView = ViewUtils.findChildViewById(id, view);
      if (postersRecyclerView != null) {
        LinearLayout rootView = (LinearLayout) view;
        return new ListRowCategoryBinding();
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static ListRowCategoryBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.list_row_category, null, false));
  }
}
