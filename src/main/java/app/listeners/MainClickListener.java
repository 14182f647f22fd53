/*
 * Dispatches clicks on the main screen by action number: 0 opens settings, 1 the search dialog, 2
 * an exit confirmation dialog, 3 reloads playlists, and any other value toggles the hero text
 * panel. The toggle changes layout weights, visibility and the toggle button's look together. All
 * of these follow the activity's heroTextVisible flag, so they stay in step.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.view.MainActivity;
import com.example.view.SettingsActivity;
import com.cyderia.tv.R;

public final class MainClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int action) {
        this.activity = activity; this.action = action;
    }
    @Override public final void onClick(View v) {
        switch(action) {
            case 0: activity.startActivity(new Intent(activity, SettingsActivity.class)); break;
            case 1: MainActivity.showSearchDialog(activity); break;
            // default is written before case 3 and case 2, but Java matches cases by value, so it
            // runs only for values other than 0 to 3.
            default: // Toggle hero text visibility
                LinearLayout heroTextContainer = activity.findViewById(R.id.hero_text_container);
                if (heroTextContainer != null) {
                    // The flag is flipped only when the container exists, so a missing view leaves
                    // the state unchanged.
                    activity.heroTextVisible = !activity.heroTextVisible;
                    LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) heroTextContainer.getLayoutParams();
                    LinearLayout.LayoutParams sparams = activity.heroTopSpacer != null ? (LinearLayout.LayoutParams) activity.heroTopSpacer.getLayoutParams() : null; LinearLayout.LayoutParams rparams = activity.heroRecyclerContainer != null ? (LinearLayout.LayoutParams) activity.heroRecyclerContainer.getLayoutParams() : null;
                    // Visible uses text weight 3 and list weight 5.5; hidden uses 0 and 8.5. The
                    // total stays 8.5, so the list takes exactly the space the text gives up.
                    if (activity.heroTextVisible) {
                        txtParams.weight = 3f; heroTextContainer.setLayoutParams(txtParams); heroTextContainer.setVisibility(View.VISIBLE);
                        if (rparams != null) { rparams.weight = 5.5f; activity.heroRecyclerContainer.setLayoutParams(rparams); }
                        // The button is at full opacity while the text shows and at half while it
                        // is hidden, and the icon is swapped to match below.
                        activity.toggleHeroTextButton.setAlpha(1f);
                    } else {
                        txtParams.weight = 0f; heroTextContainer.setLayoutParams(txtParams); heroTextContainer.setVisibility(View.GONE);
                        if (rparams != null) { rparams.weight = 8.5f; activity.heroRecyclerContainer.setLayoutParams(rparams); }
                        activity.toggleHeroTextButton.setAlpha(0.5f);
                    }
                    activity.toggleHeroTextButton.setImageResource(activity.heroTextVisible ? R.drawable.ic_remove_red_eye : R.drawable.ic_visibility_off);
                }
                break;
            case 3:
                activity.loadPlaylists(null);
                break;
            case 2: // Exit Confirmation Dialog
                   Dialog exitDialog = new Dialog(activity); exitDialog.setContentView(R.layout.dialog_exit_custom);
                   // A transparent window background lets the custom layout's own shape show. The
                   // window wraps its content, and the area behind is dimmed to 0.8.
                   if (exitDialog.getWindow() != null) { exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); exitDialog.getWindow().setDimAmount(0.8f); }
                   Button btnCancel = exitDialog.findViewById(R.id.btn_exit_cancel); Button btnConfirm = exitDialog.findViewById(R.id.btn_exit_confirm);
                   btnCancel.setOnClickListener(new DismissDialogClickListener(exitDialog, 0)); btnConfirm.setOnClickListener(new ActionClickListener(activity, 0, exitDialog));
                   // Focus is requested through post, so it runs after show has attached the
                   // dialog's views and leaves Cancel focused first.
                   exitDialog.show(); btnCancel.post(new RequestFocusRunnable(btnCancel, 0));
            break;
        }
    }
}
