/*
 * Time-bar scrub listener for DetailsActivity. While the user drags, it sets overlayVisible so the
 * position poller and the auto-hide leave the controls alone, and it previews the dragged time in
 * the start label. It seeks the player only when the drag ends.
 */
package app.listeners;

import androidx.media3.common.Player;
import androidx.media3.ui.TimeBar;

import com.example.view.DetailsActivity;

import helpers.TimeFormatter;

public final class ScrubListener implements TimeBar.OnScrubListener {
    public final DetailsActivity activity;

    public ScrubListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public final void onScrubStart(TimeBar timeBar, long j) {
        this.activity.overlayVisible = true;
        this.activity.resetHideTimer();
    }

    @Override
    public final void onScrubStop(TimeBar timeBar, long j, boolean z) {
        // Cleared before seeking, so polling resumes and the hide timer restarted below can hide
        // the controls again.
        this.activity.overlayVisible = false;
        Player player = this.activity.player;
        if (player != null) {
            player.seekTo(j);
        }
        this.activity.resetHideTimer();
    }

    @Override
    public final void onScrubMove(TimeBar timeBar, long j) {
        this.activity.binding.controllerBinding.start.setText(TimeFormatter.formatTime(j));
        this.activity.resetHideTimer();
    }
}
