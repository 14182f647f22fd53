package util;

/** The bindings' other name for {@link ViewBindingUtils}. */
public class ViewUtils extends ViewBindingUtils {
}
