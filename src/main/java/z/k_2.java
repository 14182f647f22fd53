package z;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class k_2 {
    public int a;
    public final Part b = new Part(), c = new Part(), d = new Part(), e = new Part();
    public final HashMap f = new HashMap();

    public static class Part {
        public boolean a;
        public int h0;

        public void a(Context context, AttributeSet attrs) {
        }
    }
}
