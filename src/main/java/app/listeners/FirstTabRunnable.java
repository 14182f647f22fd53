package app.listeners;

import android.view.View;

import java.util.List;

/**
 * Kind 1 picks the first tab of the player settings dialog: Audio when there are audio tracks,
 * else Quality when there is more than the automatic entry, else Subtitle.
 * The tab is clicked (which shows its list) and focused.
 */
public final class FirstTabRunnable implements Runnable {
    public final int kind;
    public final Object audioTracks;
    public final Object audioTab;
    public final Object videoQualities;
    public final Object qualityTab;
    public final Object subtitleTab;

    public FirstTabRunnable(Object audioTracks, Object audioTab, Object videoQualities, Object qualityTab, Object subtitleTab, int kind) {
        this.kind = kind;
        this.audioTracks = audioTracks;
        this.audioTab = audioTab;
        this.videoQualities = videoQualities;
        this.qualityTab = qualityTab;
        this.subtitleTab = subtitleTab;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                List audioTracks = (List) this.audioTracks;
                List videoQualities = (List) this.videoQualities;
                View tab;
                if (audioTracks != null && !audioTracks.isEmpty()) {
                    tab = (View) this.audioTab;
                } else if (videoQualities != null && videoQualities.size() > 1) {
                    tab = (View) this.qualityTab;
                } else {
                    tab = (View) this.subtitleTab;
                }
                tab.performClick();
                tab.requestFocus();
                return;
            default:
                return;
        }
    }
}
