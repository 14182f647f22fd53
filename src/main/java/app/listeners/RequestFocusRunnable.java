/*
 * Moves focus to the given button when run, so focus can be set from a posted callback instead of
 * inline.
 */
package app.listeners;

import android.widget.Button;

import com.example.view.MainActivity;
import com.example.view.SettingsActivity;

public final class RequestFocusRunnable implements Runnable {

    private final Button button;
    /**
     * Kind only picks which switch branch runs. Both branches request focus on the same button, so
     * the result is the same for any value.
     */
    private final int kind;

    public RequestFocusRunnable(Button button, int kind) {
        this.kind = kind;
        this.button = button;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int mainFlags = MainActivity.NO_FLAGS;
                this.button.requestFocus();
                break;
            default:
                int settingsFlags = SettingsActivity.defaultFlags;
                this.button.requestFocus();
                break;
        }
    }
}
