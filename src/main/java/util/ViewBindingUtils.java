package util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Looks a view up below a binding's root: the first descendant of root (root itself excluded)
 * that has the id, or null.
 */
public class ViewBindingUtils {
    public static <T extends View> T findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
