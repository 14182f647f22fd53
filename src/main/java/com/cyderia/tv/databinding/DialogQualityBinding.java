/*
 * Confirms the quality dialog layout has its recycler_kualitas list under a LinearLayout root, and
 * returns a binding with no fields; inflate produces the detached layout that bind checks.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewFinder;

public final class DialogQualityBinding {
  public static DialogQualityBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_quality, null, false));
  }


  public static DialogQualityBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.recycler_kualitas;
      RecyclerView recyclerKualitas = (RecyclerView) ViewFinder.findChildViewById(id, view);
      if (recyclerKualitas == null) {
        break missingId;
      }

      LinearLayout rootView = (LinearLayout) view;
      return new DialogQualityBinding();
    }
    // Only one ID is checked, so a failure here always names recycler_kualitas.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
