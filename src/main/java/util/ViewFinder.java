package util;

/** The bindings' other name for {@link ViewBindingUtils}. */
public class ViewFinder extends ViewBindingUtils {
}
