package app.dispatch;

import android.text.Editable;

/**
 * Stand-in for a library-internal type that only DispatchHolder's library-copy methods name. No
 * job of the app reaches them; the real library does this work.
 */
public class EmojiEditableFactory extends Editable.Factory {
    public static final Object INSTANCE_LOCK = new Object();
    public static volatile EmojiEditableFactory sInstance;
    public static Class sWatcherClass;
}
