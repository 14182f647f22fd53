/*
 * Checks that the source-selection dialog layout contains recycler_source under a LinearLayout
 * root and returns a binding that holds nothing; inflate creates that layout detached for bind to
 * verify.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewFinder;

public final class DialogSourceSelectionBinding {
  public static DialogSourceSelectionBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_source_selection, null, false));
  }


  public static DialogSourceSelectionBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.recycler_source;
      RecyclerView recyclerSource = (RecyclerView) ViewFinder.findChildViewById(id, view);
      if (recyclerSource == null) {
        break missingId;
      }

      LinearLayout rootView = (LinearLayout) view;
      return new DialogSourceSelectionBinding();
    }
    // With a single lookup, reaching this line means recycler_source was not found, and its full
    // resource name ends the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
