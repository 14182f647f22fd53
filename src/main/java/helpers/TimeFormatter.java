package helpers;

import java.util.Locale;

/**
 * Formats a player position or duration for the controller labels: "m:ss" style as "05:07", and
 * "1:02:03" once an hour is reached.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatTime(long ms) {
        long totalSeconds = Math.max(0L, ms) / 1000L;
        long hours = totalSeconds / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
