/*
 * Verifies that the speed dialog layout has its recycler_speed list and a LinearLayout root, and
 * returns a binding without fields.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewFinder;

public final class DialogSpeedBinding {
  /**
   * Passes a null parent, so the inflated view comes back unattached and bind receives the
   * layout's own root.
   */
  public static DialogSpeedBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_speed, null, false));
  }


  public static DialogSpeedBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.recycler_speed;
      RecyclerView recyclerSpeed = (RecyclerView) ViewFinder.findChildViewById(id, view);
      if (recyclerSpeed == null) {
        break missingId;
      }

      LinearLayout rootView = (LinearLayout) view;
      return new DialogSpeedBinding();
    }
    // Only recycler_speed is ever assigned to id, so this line always reports that one ID.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
