package q2;

import java.util.HashMap;

/**
 * Stand-in for a library-internal type that only app.dispatch.DispatchHolder's library-copy
 * methods name. No job of the app reaches them; the real library does this work.
 */
public class k_2 {
    private final HashMap<Object, Object> map = new HashMap<>();

    public k_2(long maxSize) {
    }

    public Object a(Object key) {
        return map.get(key);
    }

    public Object d(Object key, Object value) {
        return map.put(key, value);
    }
}
