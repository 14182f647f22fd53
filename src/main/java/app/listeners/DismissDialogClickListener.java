/*
 * Closes the dialog it was built with when its view is clicked. Type 0 is tied to MainActivity and
 * every other type to SettingsActivity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.example.view.MainActivity;
import com.example.view.SettingsActivity;

public final class DismissDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    /**
     * Both switch branches only dismiss the dialog, so any type value gives the same behavior.
     */
    private final int type;

    public DismissDialogClickListener(Dialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int mainFlags = MainActivity.NO_FLAGS;
                this.dialog.dismiss();
                break;
            default:
                int settingsFlags = SettingsActivity.defaultFlags;
                this.dialog.dismiss();
                break;
        }
    }
}
