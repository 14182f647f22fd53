package z;

import android.content.Context;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class c_2 {
    public static void a(Context context, XmlPullParser parser, HashMap attributes) {
    }
}
