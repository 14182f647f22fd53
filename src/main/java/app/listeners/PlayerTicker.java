/*
 * Runnable whose int code picks one job. Each repeating job reposts itself on a handler owned by
 * the target activity, so it runs until that handler's callbacks for this instance are removed.
 * Codes 0 to 3 act on a DetailsActivity: network speed every second, playback position every
 * second, schedule reload every minute, and a VPN check every 3 s that stops once a VPN is found.
 * Any other code advances MainActivity's hero pager by one page, wrapping to the first, and does
 * not repost.
 */
package app.listeners;

import android.view.View;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.example.view.DetailsActivity;
import com.example.view.MainActivity;

import java.util.Locale;

import security.SecurityUtils;
import helpers.TimeFormatter;

public final class PlayerTicker implements Runnable {
    public final int action;
    /**
     * Must be a DetailsActivity for codes 0 to 3 and a MainActivity for any other code, otherwise
     * the cast in run throws ClassCastException.
     */
    public final BaseSecureActivity target;

    public PlayerTicker(BaseSecureActivity baseSecureActivity, int i) {
        this.action = i;
        this.target = baseSecureActivity;
    }

    @Override
    public final void run() {
        int itemCount;
        switch (this.action) {
            case 0:
                DetailsActivity detailsActivity = (DetailsActivity) this.target;
                DefaultBandwidthMeter defaultBandwidthMeter = detailsActivity.bandwidthMeter;
                if (defaultBandwidthMeter != null) {
                    // getBitrateEstimate is in bits per second; dividing by 8 gives bytes per
                    // second.
                    long bitrateEstimate = defaultBandwidthMeter.getBitrateEstimate() / 8;
                    // Example: 8,000,000 bit/s gives 1,000,000 B/s, which is below 1,048,576, so
                    // the label is 976 KB/s. A value of 2,097,152 B/s shows 2.0 MB/s. Locale.US
                    // keeps the decimal separator a dot.
                    String str = bitrateEstimate < 1024 ? bitrateEstimate + " B/s" : bitrateEstimate < 1048576 ? bitrateEstimate / 1024 + " KB/s" : String.format(Locale.US, "%.1f MB/s", Double.valueOf(bitrateEstimate / 1048576.0d));
                    if (detailsActivity.binding.controllerBinding.tvNetworkSpeed != null) {
                        detailsActivity.binding.controllerBinding.tvNetworkSpeed.setText(str);
                        detailsActivity.binding.controllerBinding.tvNetworkSpeed.setVisibility(View.VISIBLE);
                    }
                }
                // Reposts even when no meter is set, so the loop continues until retryHandler's
                // callbacks are removed.
                detailsActivity.retryHandler.postDelayed(this, 1000L);
                return;
            case 1:
                DetailsActivity detailsActivity2 = (DetailsActivity) this.target;
                Player player = detailsActivity2.player;
                // Skips updates while paused or while a scrub overlay is active, so the poller
                // does not overwrite the time the user is dragging to.
                if (player != null && detailsActivity2.playing && !detailsActivity2.overlayVisible) {
                    long currentPosition = player.getCurrentPosition();
                    long duration = detailsActivity2.player.getDuration();
                    long bufferedPosition = detailsActivity2.player.getBufferedPosition();
                    detailsActivity2.binding.controllerBinding.exoProgress.setPosition(currentPosition);
                    detailsActivity2.binding.controllerBinding.exoProgress.setBufferedPosition(bufferedPosition);
                    if (duration != -9223372036854775807L) {
                        detailsActivity2.binding.controllerBinding.exoProgress.setDuration(duration);
                        detailsActivity2.binding.controllerBinding.end.setText(TimeFormatter.formatTime(duration));
                    } else if (!detailsActivity2.isVodContent()) {
                        detailsActivity2.binding.controllerBinding.end.setText("LIVE");
                    }
                    detailsActivity2.binding.controllerBinding.start.setText(TimeFormatter.formatTime(currentPosition));
                }
                detailsActivity2.pollHandler.postDelayed(this, 1000L);
                return;
            case 2:
                DetailsActivity detailsActivity3 = (DetailsActivity) this.target;
                detailsActivity3.loadSchedule();
                // Reposts itself, so the schedule reloads every 60 s for as long as the task stays
                // on epgHandler.
                detailsActivity3.epgHandler.postDelayed(this, 60000L);
                return;
            case 3:
                DetailsActivity detailsActivity4 = (DetailsActivity) this.target;
                // Once a VPN is detected, the dialog is shown and the task is not reposted, which
                // ends the watchdog. Otherwise it checks again every 3 s.
                if (SecurityUtils.isVpnActive(detailsActivity4)) {
                    detailsActivity4.showSecurityDialog("VPN Active (Watchdog)");
                    return;
                } else {
                    detailsActivity4.scheduleHandler.postDelayed(this, 3000L);
                    return;
                }
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                int currentItem = mainActivity.heroViewPager.getCurrentItem();
                // A missing adapter counts as zero items, and the page is then left unchanged.
                if (mainActivity.heroViewPager.getAdapter() != null) {
                    itemCount = mainActivity.heroViewPager.getAdapter().getItemCount();
                } else {
                    itemCount = 0;
                }
                if (itemCount > 0) {
                    // Example with 5 items: page 2 moves to 3, and page 4 wraps to 0.
                    mainActivity.heroViewPager.setCurrentItem(currentItem < itemCount - 1 ? currentItem + 1 : 0);
                    return;
                }
                return;
        }
    }
}
