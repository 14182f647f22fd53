package app.dispatch;

import java.util.ArrayList;

/**
 * Stand-in for a library-internal type that only DispatchHolder's library-copy methods name. No
 * job of the app reaches them; the real library does this work.
 */
public class LinkedEntry {
    public final Object key;
    public ArrayList values;
    public LinkedEntry next = this;
    public LinkedEntry prev = this;

    public LinkedEntry(Object key) {
        this.key = key;
    }
}
