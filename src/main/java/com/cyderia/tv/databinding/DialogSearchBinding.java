/*
 * Checks the search dialog layout for its clear control, its text input and its results list under
 * a RelativeLayout root, and returns a binding without fields. inflate builds the layout without a
 * parent, and bind throws on the first ID that is missing.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewFinder;

public final class DialogSearchBinding {
  public static DialogSearchBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_search, null, false));
  }


  public static DialogSearchBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.btn_clear_search;
      // The clear control is cast to ImageView, so a plain ImageView or any subclass of it, such
      // as ImageButton, satisfies the check.
      ImageView btnClearSearch = (ImageView) ViewFinder.findChildViewById(id, view);
      if (btnClearSearch == null) {
        break missingId;
      }

      id = R.id.search_edit_text;
      EditText searchEditText = (EditText) ViewFinder.findChildViewById(id, view);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.search_results_recycler_view;
      RecyclerView searchResultsRecyclerView = (RecyclerView) ViewFinder.findChildViewById(id, view);
      if (searchResultsRecyclerView == null) {
        break missingId;
      }

      RelativeLayout rootView = (RelativeLayout) view;
      return new DialogSearchBinding();
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
