/*
 * Selects a settings tab when the listened view gains focus: action 0 selects tab 0, any other
 * action selects tab 1, and losing focus does nothing.
 */
package app.listeners;

import android.view.View;

import com.example.view.SettingsActivity;

public final class SettingsFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final SettingsActivity activity;

    public SettingsFocusListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (action != 0) {
            int flags = SettingsActivity.defaultFlags;
            if (hasFocus) {
                activity.selectTab(1);
            }
        } else {
            int flags = SettingsActivity.defaultFlags;
            if (hasFocus) {
                activity.selectTab(0);
            }
        }
    }
}
