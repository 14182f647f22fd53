/*
 * Runnable that runs one deferred action on a DetailsActivity. The int code fixed at construction
 * selects the action. It is posted to a Handler, so the action runs later on that handler's thread
 * instead of at the moment it is created.
 */
package app.listeners;

import android.view.View;

import com.example.view.DetailsActivity;

public final class ActivityTask implements Runnable {
    public final int action;
    public final DetailsActivity activity;

    public ActivityTask(DetailsActivity detailsActivity, int i) {
        this.action = i;
        this.activity = detailsActivity;
    }

    @Override
    public final void run() {
        // Codes: 0 reloads the schedule, 1 shows the controls, 2 auto-hides the controls and 3
        // hides the custom toast. Any other value restarts playback; PlayerEventListener posts
        // code 4 for this.
        switch (this.action) {
            case 0:
                this.activity.loadSchedule();
                return;
            case 1:
                this.activity.showControls(true);
                return;
            case 2:
                // Hides only when the controls are on screen and no overlay, such as a time-bar
                // scrub, is active, so a pending hide does not pull the controls away mid-drag.
                if (this.activity.binding.customContainer.getVisibility() == View.VISIBLE && !this.activity.overlayVisible) {
                    this.activity.binding.customContainer.startAnimation(this.activity.fadeOutAnimation);
                    this.activity.binding.customContainer.setVisibility(View.GONE);
                    return;
                }
                return;
            case 3:
                this.activity.binding.customToast.setVisibility(View.GONE);
                return;
            default:
                // Skips the restart if the player is gone or the activity is closing, since this
                // runs 3 s after the error that scheduled it.
                if (this.activity.player == null || this.activity.isFinishing()) {
                    return;
                }
                this.activity.binding.loadingContainer.setVisibility(View.VISIBLE);
                this.activity.player.prepare();
                this.activity.player.play();
                return;
        }
    }
}
