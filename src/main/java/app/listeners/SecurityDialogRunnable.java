/*
 * Shows the security warning dialog on a BaseSecureActivity for kind 1; other kinds do nothing.
 * Each run marks the violation as reported. It then builds a dialog that cannot be cancelled from
 * layout_security_warning and fills in the title, message and code. The dialog is kept in the
 * activity's securityDialog field, where a later run checks it and StatusRunnable dismisses it.
 * Focus then goes to the exit button.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.cyderia.tv.R;

/**
 * Runnable posted with an activity and three texts, with kind choosing the action.
 */
public final class SecurityDialogRunnable implements Runnable {
    public final Object owner;
    public final String title;
    public final String message;
    public final String code;
    public final int kind;

    public SecurityDialogRunnable(Object owner, String title, String message, String code, int kind) {
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                // The security dialog: title, message and error code, and only an exit button.
                BaseSecureActivity activity = (BaseSecureActivity) this.owner;
                // The flag is set before the early return, so a violation counts as reported even
                // when no new dialog appears.
                activity.violationReported = true;
                // A finishing activity or a dialog already showing ends the run here, so repeated
                // violations do not stack dialogs.
                if (activity.isFinishing() || (activity.securityDialog != null && activity.securityDialog.isShowing())) break;
                View view = activity.getLayoutInflater().inflate(R.layout.layout_security_warning, null, false);
                ((TextView) view.findViewById(R.id.security_title)).setText(this.title);
                ((TextView) view.findViewById(R.id.security_message)).setText(this.message);
                ((TextView) view.findViewById(R.id.security_code)).setText(this.code);
                View exitButton = view.findViewById(R.id.btn_exit_app);
                exitButton.setOnClickListener(new GenericClickListener(0, activity));
                AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
                // The transparent window background lets the inflated layout draw its own look
                // instead of the default dialog frame.
                if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                activity.securityDialog = dialog;
                dialog.show();
                // Focus is requested after show, once the view is attached, so key navigation
                // starts on the exit button.
                exitButton.requestFocus();
                break;
            }
            default:
                break;
        }
    }
}
