package app.dispatch;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/**
 * Stand-in for a library-internal type that only DispatchHolder's library-copy methods name. No
 * job of the app reaches them; the real library does this work.
 */
public class ConstraintSetData {
    public final HashMap constraints = new HashMap();

    public static ConstraintData fillFromAttributeList(Context context, AttributeSet attrs, boolean override) {
        return new ConstraintData();
    }
}
