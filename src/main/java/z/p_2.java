package z;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class p_2 {
    public final HashMap c = new HashMap();

    public static k_2 d(Context context, AttributeSet attrs, boolean override) {
        return new k_2();
    }
}
