/*
 * Checks that the logout dialog layout holds cancel and confirm buttons plus message and title
 * text views, failing fast on the first one absent. The returned binding carries no references, so
 * callers gain only the guarantee that the layout is complete. The root must be a LinearLayout for
 * the cast in bind to succeed.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewFinder;

public final class DialogLogoutCustomBinding {
  public static DialogLogoutCustomBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_logout_custom, null, false));
  }


  /**
   * Each failed lookup leaves id set to that view's ID before breaking out, so the thrown message
   * names exactly one missing view.
   */
  public static DialogLogoutCustomBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.btn_dialog_cancel;
      Button btnDialogCancel = (Button) ViewFinder.findChildViewById(id, view);
      if (btnDialogCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_confirm;
      Button btnDialogConfirm = (Button) ViewFinder.findChildViewById(id, view);
      if (btnDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_message;
      TextView tvDialogMessage = (TextView) ViewFinder.findChildViewById(id, view);
      if (tvDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = (TextView) ViewFinder.findChildViewById(id, view);
      if (tvDialogTitle == null) {
        break missingId;
      }

      LinearLayout rootView = (LinearLayout) view;
      return new DialogLogoutCustomBinding();
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
