package app.pager;

import androidx.viewpager2.widget.ViewPager2;

import app.listeners.MainCallback;
import com.example.view.MainActivity;

/**
 * Keeps the promo pager on HOME advancing: each page that is shown schedules the hero ticker to
 * move on to the next one.
 */
public final class PromoPageCallback extends ViewPager2.OnPageChangeCallback {
    /** How long one promo page stays before the pager moves on. */
    public static final long PAGE_DELAY_MS = 5000L;

    public final MainCallback callback;

    public PromoPageCallback(MainCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPageSelected(int position) {
        MainActivity activity = callback.activity;
        activity.handler.removeCallbacks(activity.heroRefreshTask);
        activity.handler.postDelayed(activity.heroRefreshTask, PAGE_DELAY_MS);
    }
}
