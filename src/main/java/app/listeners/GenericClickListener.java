package app.listeners;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GenericClickListener implements View.OnClickListener {
    public final Object target; public final int action;
    public GenericClickListener(int action, Object target) { this.action = action; this.target = target; }
    @Override public final void onClick(View v) {
        switch(action) {
            case 0: // Security Dialog Exit
                BaseSecureActivity activitySecurity = (BaseSecureActivity) target;
                activitySecurity.securityDialog.dismiss(); activitySecurity.finishAffinity(); System.exit(0); break;
            case 1: // Clear text field and refocus it
                EditText editText = (EditText) target; editText.setText(""); editText.requestFocus(); break;
            case 2: // Focus list
                View view = (RecyclerView) target; view.requestFocus(); break;
            case 3: // Clear text end icon
                x3.d clearDelegate = (x3.d) target;
                EditText dialogInput = clearDelegate.i; if(dialogInput != null) { Editable s = dialogInput.getText(); if(s != null) s.clear(); clearDelegate.p(); } break;
            case 4:
                ((x3.k_2) target).t(); break;
            default: // Password Toggle
                x3.v_2 item = (x3.v_2) target;
                TextView tvInfo = item.f;
                if(tvInfo != null) {
                    int start = tvInfo.getSelectionEnd();
                    if (item.f != null && item.f.getTransformationMethod() instanceof PasswordTransformationMethod) item.f.setTransformationMethod(null);
                    else item.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (start >= 0) item.f.setSelection(start);
                    item.p();
                } break;
        }
    }
}
