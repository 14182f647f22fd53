package app.state;

/**
 * The sentinel saved state that stands for "no parent state" (SavedStateBase.EMPTY_STATE).
 */
public final class EmptyState extends SavedStateBase {
}
