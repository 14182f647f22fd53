/*
 * Verifies that an inflated security-warning layout contains its exit button, code, icon, message
 * and title views under a RelativeLayout root, and throws naming the first absent view otherwise;
 * inflate builds the layout without a parent and binds it.
 */
package com.cyderia.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.d;
import com.cyderia.tv.R;

import util.ViewUtils;

public final class LayoutSecurityWarningBinding {
  public static LayoutSecurityWarningBinding bind(View view) {
    // The five lookups are nested so that each one runs only after the one before it succeeded.
    int id = R.id.btn_exit_app;
    AppCompatButton btnExitApp = ViewUtils.findChildViewById(id, view);
    if (btnExitApp != null) {
      id = R.id.security_code;
      TextView securityCode = ViewUtils.findChildViewById(id, view);
      if (securityCode != null) {
        id = R.id.security_icon;
        ImageView securityIcon = ViewUtils.findChildViewById(id, view);
        if (securityIcon != null) {
          id = R.id.security_message;
          TextView securityMessage = ViewUtils.findChildViewById(id, view);
          if (securityMessage != null) {
            id = R.id.security_title;
            TextView securityTitle = ViewUtils.findChildViewById(id, view);
            if (securityTitle != null) {
              // The root type is checked only once all five children are found, so a missing child
              // is reported before a wrong root type.
              RelativeLayout rootView = (RelativeLayout) view;
              return new LayoutSecurityWarningBinding();
            }
          }
        }
      }
    }
    // id holds the failing lookup's id: if security_icon is missing, security_message and
    // security_title are never looked up and the message ends with the name of security_icon.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException(d.w("", "").concat(missingId));
  }

  public static LayoutSecurityWarningBinding inflate(LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.layout_security_warning, null, false));
  }
}
