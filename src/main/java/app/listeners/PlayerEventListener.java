/*
 * Turns ExoPlayer events into updates of DetailsActivity's UI and timers. A play-state change
 * swaps the play/pause icon and either restarts the auto-hide timer or pins the controls open. The
 * buffering and ready states start the once-per-second network-speed ticker on retryHandler; ready
 * also restarts the position poller on pollHandler, and ended removes both. An error retries
 * playback up to five times, 3 s apart, through ActivityTask code 4. retryCount is reset to zero
 * whenever the player reaches ready. Video size changes fill the resolution label.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import com.example.view.DetailsActivity;
import com.cyderia.tv.R;

import helpers.TimeFormatter;

public final class PlayerEventListener implements Player.Listener {
    public final DetailsActivity activity;

    public PlayerEventListener(DetailsActivity detailsActivity) {
        this.activity = detailsActivity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        PlayerEventListener playerEventListener = this;
        DetailsActivity detailsActivity = playerEventListener.activity;
        // PlayerTicker's position poller reads this flag and updates progress only while it is
        // true.
        detailsActivity.playing = isPlaying;
        detailsActivity.binding.controllerBinding.play.setImageResource(isPlaying ? R.drawable.baseline_pause_circle_24 : R.drawable.baseline_play_circle_24);
        if (isPlaying) {
            detailsActivity.resetHideTimer();
            return;
        }
        // When paused, the pending hide is cancelled and the controls fade in if hidden, so they
        // stay up while playback is stopped.
        if (detailsActivity.hideHandler != null) {
            detailsActivity.hideHandler.removeCallbacks(detailsActivity.hideControlsTask);
        }
        if (detailsActivity.binding.customContainer.getVisibility() != View.VISIBLE) {
            detailsActivity.binding.customContainer.startAnimation(detailsActivity.fadeInAnimation);
            detailsActivity.binding.customContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        PlayerEventListener playerEventListener = this;
        DetailsActivity detailsActivity = playerEventListener.activity;
        if (i == Player.STATE_BUFFERING) {
            detailsActivity.binding.loadingContainer.setVisibility(View.VISIBLE);
            // The previous speed ticker is removed before posting, so only one 1 s loop runs.
            // Without this, each buffering event would add another loop.
            if (detailsActivity.retryHandler != null) {
                detailsActivity.retryHandler.removeCallbacks(detailsActivity.retryTask);
            }
            // The handler and ticker are created lazily on first use and reused by later events,
            // so removeCallbacks targets the same task object that was posted.
            if (detailsActivity.retryHandler == null) {
                detailsActivity.retryHandler = new Handler(Looper.getMainLooper());
                detailsActivity.retryTask = new PlayerTicker(detailsActivity, 0);
            }
            detailsActivity.retryHandler.post(detailsActivity.retryTask);
        } else if (i == Player.STATE_READY) {
            detailsActivity.binding.loadingContainer.setVisibility(View.GONE);
            // If the speed label is already visible, the ticker is taken as running and left
            // alone. Otherwise it is started the same way as in the buffering branch.
            if (detailsActivity.binding.controllerBinding.tvNetworkSpeed.getVisibility() != View.VISIBLE) {
                if (detailsActivity.retryHandler != null) {
                    detailsActivity.retryHandler.removeCallbacks(detailsActivity.retryTask);
                }
                if (detailsActivity.retryHandler == null) {
                    detailsActivity.retryHandler = new Handler(Looper.getMainLooper());
                    detailsActivity.retryTask = new PlayerTicker(detailsActivity, 0);
                }
                detailsActivity.retryHandler.post(detailsActivity.retryTask);
            }
            // Reaching ready counts as a good connection, so the error retry budget starts again
            // from zero.
            detailsActivity.retryCount = 0;
            long duration = detailsActivity.player.getDuration();
            // -9223372036854775807L is media3's C.TIME_UNSET, reported for live streams or while
            // the duration is unknown. In that case the bar length and the end label are left
            // unchanged.
            if (duration != -9223372036854775807L) {
                detailsActivity.binding.controllerBinding.exoProgress.setDuration(duration);
                detailsActivity.binding.controllerBinding.end.setText(TimeFormatter.formatTime(duration));
            }
            if (detailsActivity.pollHandler != null) {
                detailsActivity.pollHandler.removeCallbacks(detailsActivity.pollTask);
            }
            if (detailsActivity.pollHandler == null) {
                detailsActivity.pollHandler = new Handler(Looper.getMainLooper());
            }
            // Unlike the speed ticker, a new poll task is built on every ready state. The old one
            // is removed first, so only the new instance keeps reposting.
            detailsActivity.pollTask = new PlayerTicker(detailsActivity, 1);
            detailsActivity.pollHandler.post(detailsActivity.pollTask);
            detailsActivity.resetHideTimer();
        } else if (i == Player.STATE_ENDED) {
            if (detailsActivity.retryHandler != null) {
                detailsActivity.retryHandler.removeCallbacks(detailsActivity.retryTask);
            }
            detailsActivity.binding.controllerBinding.tvNetworkSpeed.setVisibility(View.GONE);
            detailsActivity.binding.customContainer.startAnimation(detailsActivity.fadeInAnimation);
            detailsActivity.binding.customContainer.setVisibility(View.VISIBLE);
            // pollTask is null if playback ends before it ever reached ready, hence the extra
            // check.
            if (detailsActivity.pollHandler != null && detailsActivity.pollTask != null) {
                detailsActivity.pollHandler.removeCallbacks(detailsActivity.pollTask);
            }
        }
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Log.e("DetailsActivity", "ExoPlayer Error: " + playbackException.getMessage());
        DetailsActivity detailsActivity = this.activity;
        if (detailsActivity.retryHandler != null) {
            detailsActivity.retryHandler.removeCallbacks(detailsActivity.retryTask);
        }
        // Toast duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(detailsActivity, "Playback Error: " + playbackException.getErrorCodeName(), 0).show();
        detailsActivity.binding.loadingContainer.setVisibility(View.GONE);
        // Example: the first error raises retryCount to 1 and shows (1/5), and the fifth shows
        // (5/5). A sixth error, with the count already at 5, falls through to the final failure
        // message and leaves the controls shown.
        if (detailsActivity.retryCount < 5) {
            detailsActivity.retryCount++;
            detailsActivity.showMessage("Koneksi terputus. Menghubungkan ulang (" + detailsActivity.retryCount + "/5)...");
            // ActivityTask code 4 takes its default branch: after 3 s it shows the loading view
            // and calls prepare and play again.
            new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(detailsActivity, 4), 3000L);
            return;
        }
        detailsActivity.showMessage("Gagal memutar video. Silakan coba channel lain.");
        detailsActivity.binding.customContainer.startAnimation(detailsActivity.fadeInAnimation);
        detailsActivity.binding.customContainer.setVisibility(View.VISIBLE);
    }

    // Scans for a text renderer that has track groups; the result is not used.
    @Override
    public final void onTracksChanged(Tracks tracks) {
        MappingTrackSelector mappingTrackSelector;
        MappingTrackSelector.MappedTrackInfo currentMappedTrackInfo;
        DetailsActivity detailsActivity = this.activity;
        if (detailsActivity.player != null && (mappingTrackSelector = detailsActivity.trackSelector) != null && (currentMappedTrackInfo = mappingTrackSelector.getCurrentMappedTrackInfo()) != null) {
            int i = 0;
            while (true) {
                if (i >= currentMappedTrackInfo.getRendererCount()) {
                    break;
                }
                // Renderer type 3 is media3's C.TRACK_TYPE_TEXT. The loop stops at the first such
                // renderer with at least one track group.
                if (detailsActivity.player.getRendererType(i) == 3 && currentMappedTrackInfo.getTrackGroups(i).length > 0) {
                    break;
                } else {
                    i++;
                }
            }
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        DetailsActivity detailsActivity;
        // Zero sizes, such as VideoSize.UNKNOWN, are ignored, and the label keeps its previous
        // text.
        if (videoSize.width > 0 && videoSize.height > 0) {
            detailsActivity = this.activity;
            int i2 = videoSize.height;
            // The label depends on height alone: 2160 and up is 4K, 1080 and up is FHD, 720 and up
            // is HD, anything lower is SD. For example, 1920x1080 gives FHD and 1280x720 gives HD.
            String str = i2 >= 2160 ? "4K" : i2 >= 1080 ? "FHD" : i2 >= 720 ? "HD" : "SD";
            // Frame rate is appended only when the format reports a positive value, rounded to a
            // whole number. For example, 29.97 becomes " 30fps", making the label "FHD 30fps".
            String str2 = (detailsActivity.player.getVideoFormat() == null || detailsActivity.player.getVideoFormat().frameRate <= 0.0f) ? "" : " " + Math.round(detailsActivity.player.getVideoFormat().frameRate) + "fps";
            if (detailsActivity.binding.controllerBinding.tvResolutionInfo != null) {
                detailsActivity.binding.controllerBinding.tvResolutionInfo.setText(str + str2);
                detailsActivity.binding.controllerBinding.tvResolutionInfo.setVisibility(View.VISIBLE);
            }
        }
    }
}
