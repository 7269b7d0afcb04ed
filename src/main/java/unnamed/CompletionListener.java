package unnamed;

/**
 * Told whether an interstitial showed (true) or not (false).
 */
public interface CompletionListener {
    void onComplete(boolean shown);
}
