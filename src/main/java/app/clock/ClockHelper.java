package app.clock;

import android.app.Activity;
import android.widget.TextClock;

import com.cyderia.tv.R;

/**
 * Sets up the home screen clock: the time and date TextClocks tick by themselves, this gives them
 * one format whatever the device's 12/24-hour setting.
 */
public final class ClockHelper {
    public final Activity activity;

    public ClockHelper(Activity activity) {
        this.activity = activity;
        TextClock time = activity.findViewById(R.id.text_clock_time);
        TextClock date = activity.findViewById(R.id.text_clock_date);
        if (time != null) {
            time.setFormat12Hour("HH:mm");
            time.setFormat24Hour("HH:mm");
        }
        if (date != null) {
            date.setFormat12Hour("EEEE, dd MMMM yyyy");
            date.setFormat24Hour("EEEE, dd MMMM yyyy");
        }
    }
}
