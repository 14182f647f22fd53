/*
 * Turns the submenu arrow back to 0 degrees over 300 ms whenever its dialog is dismissed, undoing
 * the 180-degree turn made when the source picker opens.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.example.view.MainActivity;

public final class ArrowResetDismissListener implements DialogInterface.OnDismissListener {
    private final MainActivity activity;

    public ArrowResetDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int flags = MainActivity.NO_FLAGS;
        View view = this.activity.submenuArrow;
        if (view == null) return;
        view.animate().rotation(0.0f).setDuration(300L).start();
    }
}
