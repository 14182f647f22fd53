/*
 * Confirms exit from the activation screen: finishAffinity closes this activity and those below it
 * in its task, then System.exit(0) ends the process.
 */
package app.listeners;

import android.content.DialogInterface;

import com.example.view.ActivationActivity;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final ActivationActivity activity;
    public ExitDialogListener(ActivationActivity activity) { this.activity = activity; }
    @Override public final void onClick(DialogInterface d, int w) { activity.finishAffinity(); System.exit(0); }
}
