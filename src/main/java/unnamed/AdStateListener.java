package unnamed;

/**
 * A screen told by MainThreadDispatcher that the interstitial state changed.
 */
public interface AdStateListener {
    void onAdStateChanged();
}
