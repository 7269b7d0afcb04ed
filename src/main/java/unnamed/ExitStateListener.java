package unnamed;

/**
 * A screen told by MainThreadDispatcher that its exit state changed.
 */
public interface ExitStateListener {
    void refreshExitState();
}
