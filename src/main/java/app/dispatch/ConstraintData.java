package app.dispatch;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * Stand-in for a library-internal type that only DispatchHolder's library-copy methods name. No
 * job of the app reaches them; the real library does this work.
 */
public class ConstraintData {
    public int viewId;
    public final Part propertySet = new Part(), motion = new Part(), layout = new Part(), transform = new Part();
    public final HashMap customConstraints = new HashMap();

    public static class Part {
        public boolean isGuideline;
        public int helperType;

        public void fillFromAttributeList(Context context, AttributeSet attrs) {
        }
    }
}
