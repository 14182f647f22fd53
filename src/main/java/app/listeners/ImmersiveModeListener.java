/*
 * Keeps a dialog in a fixed system UI mode by reapplying the flag value 5894 to its decor view
 * whenever a visibility change reports bit 4 clear.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.example.view.MainActivity;

public final class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    private final Dialog dialog;

    public ImmersiveModeListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        int flags = MainActivity.NO_FLAGS;
        // Re-enter immersive mode once the system bars become visible again
        if ((visibility & 4) != 0) {
            return;
        }
        // Goes through the dialog's window, so the dialog must have a window by the time this
        // callback fires.
        this.dialog.getWindow().getDecorView().setSystemUiVisibility(5894);
    }
}
