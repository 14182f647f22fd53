/*
 * Shares one click listener class across several widgets, with the action number deciding how the
 * untyped target is cast and used. The uses are: exiting from the security dialog, clearing text,
 * focusing a list, opening a dropdown and toggling password masking. The target must match the
 * type the action expects, or the cast throws ClassCastException on the click.
 */
package app.listeners;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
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
                // The dialog is dismissed first, then every activity in the task is closed and the
                // process ends.
                activitySecurity.securityDialog.dismiss(); activitySecurity.finishAffinity(); System.exit(0); break;
            case 1: // Clear text field and refocus it
                EditText editText = (EditText) target; editText.setText(""); editText.requestFocus(); break;
            case 2: // Focus list
                View view = (RecyclerView) target; view.requestFocus(); break;
            case 3: // Clear text end icon
                // A null field or null text is tolerated here, unlike case 1, which would fail on
                // a null target.
                EditText dialogInput = (EditText) target; if(dialogInput != null) { Editable s = dialogInput.getText(); if(s != null) s.clear(); } break;
            case 4: // Dropdown end icon
                ((AutoCompleteTextView) target).showDropDown(); break;
            default: // Password Toggle
                EditText item = (EditText) target;
                TextView tvInfo = item;
                if(tvInfo != null) {
                    // The caret position is saved before the transformation is swapped and
                    // restored after, so it stays where the user left it. getSelectionEnd gives -1
                    // when there is no selection, and the check below skips that case.
                    int start = tvInfo.getSelectionEnd();
                    if (item.getTransformationMethod() instanceof PasswordTransformationMethod) item.setTransformationMethod(null);
                    else item.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    if (start >= 0) item.setSelection(start);
                } break;
        }
    }
}
