package androidx.media3.exoplayer.audio;

import android.view.View;

import java.util.List;

/**
 * Runnable picked by kind. Kind 1 picks the first tab of the player settings dialog: Audio when
 * there are audio tracks, else Quality when there is more than the automatic entry, else Subtitle.
 * The tab is clicked (which shows its list) and focused.
 */
public final class k_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;

    public k_2(Object b, Object c, Object d, Object e, Object f, int a) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 1:
                List audioTracks = (List) this.b;
                List videoQualities = (List) this.d;
                View tab;
                if (audioTracks != null && !audioTracks.isEmpty()) {
                    tab = (View) this.c;
                } else if (videoQualities != null && videoQualities.size() > 1) {
                    tab = (View) this.e;
                } else {
                    tab = (View) this.f;
                }
                tab.performClick();
                tab.requestFocus();
                return;
            default:
                return;
        }
    }
}
