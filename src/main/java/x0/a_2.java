package x0;

import android.text.Editable;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class a_2 extends Editable.Factory {
    public static final Object a = new Object();
    public static volatile a_2 b;
    public static Class c;
}
