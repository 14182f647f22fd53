/*
 * Validates the exit-confirmation dialog layout. bind requires both buttons and both text views to
 * be present and the root to be a LinearLayout, and it returns an instance without fields. inflate
 * builds the layout detached from any parent before handing it to bind.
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

public final class DialogExitCustomBinding {
  public static DialogExitCustomBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.dialog_exit_custom, null, false));
  }


  public static DialogExitCustomBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.btn_exit_cancel;
      Button btnExitCancel = (Button) ViewFinder.findChildViewById(id, view);
      if (btnExitCancel == null) {
        break missingId;
      }

      id = R.id.btn_exit_confirm;
      Button btnExitConfirm = (Button) ViewFinder.findChildViewById(id, view);
      if (btnExitConfirm == null) {
        break missingId;
      }

      id = R.id.tv_exit_message;
      TextView tvExitMessage = (TextView) ViewFinder.findChildViewById(id, view);
      if (tvExitMessage == null) {
        break missingId;
      }

      id = R.id.tv_exit_title;
      TextView tvExitTitle = (TextView) ViewFinder.findChildViewById(id, view);
      if (tvExitTitle == null) {
        break missingId;
      }

      LinearLayout rootView = (LinearLayout) view;
      return new DialogExitCustomBinding();
    }
    // Reached only through a break. It appends the resource name of the first missing view to the
    // NullPointerException message, checking in the order cancel, confirm, message, title.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }
}
