package forwarding;

import com.google.common.collect.ForwardingObject;

/**
 * Guava's ForwardingObject under the name the futures copies use.
 */
public abstract class ForwardingBase extends ForwardingObject {
}
