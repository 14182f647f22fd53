package host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

/**
 * The screen tests' shared waits and reads: the main looper idled, with short sleeps while the stand-ins answer
 * over real HTTP, until a condition holds (15 s at most); the text of a TextView by id, and whether it shows whole.
 */
public final class Ui {
    private Ui() {
    }

    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleepIdle(20);
        }
    }

    /** Lets answers still on their way arrive and be shown. */
    public static void sleepIdle(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Every line of the view's text is laid out, none cut short, and the last one lies within what is visible. */
    public static boolean showsWhole(TextView view) {
        Layout layout = view.getLayout();
        Rect visible = new Rect();
        if (layout == null || !view.getLocalVisibleRect(visible)) return false;
        int last = layout.getLineCount() - 1;
        return layout.getLineEnd(last) == view.getText().length() && layout.getEllipsisCount(last) == 0
                && view.getTotalPaddingTop() + layout.getLineBottom(last) <= visible.bottom;
    }
}
