package app.dispatch;

/**
 * Stand-in for a library-internal type that only DispatchHolder's library-copy methods name. No
 * job of the app reaches them; the real library does this work.
 */
public enum RunReason {
    SWITCH_TO_SOURCE_SERVICE
}
