/*
 * Routes the three full-screen ad callbacks to receivers chosen by kind. Kinds 0 and 1 update an
 * InterstitialAdManager's dismissal, loading and shownAt state, then notify a CompletionListener
 * (kind 0) or run a Runnable (kind 1). Kind 2, set by the two-argument constructor, forwards
 * events to a MediationInterstitialListener together with the AbstractAdViewAdapter.
 */
package unnamed;

import android.os.SystemClock;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

/** Classe para passar as chamadas de volta para o adaptador de anúncios e aplicativo. */
public final class InterstitialCallbackAdapter extends FullScreenContentCallback {
  /**
   * Kind sets the types: 0 is InterstitialAdManager and CompletionListener, 1 is InterstitialAdManager and
   * Runnable, any other value is the mediation listener and adapter. A mismatched pair throws
   * ClassCastException on the first callback.
   */
  public final Object adapter, listener;
  public final int kind;
  /**
   * Fixes kind at 2, so every callback takes the default, mediation branch.
   */
  public InterstitialCallbackAdapter(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
    this.kind = 2;
    this.adapter = adapter;
    this.listener = listener;
  }

  /**
   * Takes the listener before the adapter, the opposite order to the two-argument constructor.
   */
  public InterstitialCallbackAdapter(int kind, Object listener, Object adapter) {
    this.kind = kind;
    this.listener = listener;
    this.adapter = adapter;
  }

  /** Chamado quando o anúncio que está sendo exibido fecha a tela inteira. */
  @Override
  public void onAdDismissedFullScreenContent() {

    switch (this.kind){
      case 0 :
        InterstitialAdManager tracker = (InterstitialAdManager) this.listener;
        tracker.markDismissed();
        break;

      case 1 :
        InterstitialAdManager loader = (InterstitialAdManager) this.listener;
        // Kind 1 resets the manager first: it clears isLoading, sets ad to null while holding
        // loader.lock, and calls clear(). Only then does the dismiss Runnable run, so it sees an
        // idle manager.
        loader.isLoading = false;

        synchronized (loader.lock) {
          loader.ad = null;
        }
        loader.clear();

        Runnable adDismissCallback = (Runnable) this.adapter;
        adDismissCallback.run();

        break;
      default :
        MediationInterstitialListener interListener = (MediationInterstitialListener) this.listener;
        AbstractAdViewAdapter adViewAdapter = (AbstractAdViewAdapter) this.adapter;
        interListener.onAdClosed(adViewAdapter);
    }

  }

  @Override
  public void onAdFailedToShowFullScreenContent(AdError adError) {

    switch (this.kind){
      case 0 :
        InterstitialAdManager tracker = (InterstitialAdManager) this.listener;
        // A failure to show is handled like a dismissal and then reported to the listener as
        // false.
        tracker.markDismissed();

        CompletionListener completionListener = (CompletionListener) this.adapter;
        completionListener.onComplete(false);

        break;

      case 1 :
        InterstitialAdManager loader = (InterstitialAdManager) this.listener;
        // Unlike the dismissal path, this path does not null ad under the lock; it only clears
        // isLoading and calls clear() before running the Runnable.
        loader.isLoading = false;
        loader.clear();

        Runnable adShowFailedCallback = (Runnable) this.adapter;
        adShowFailedCallback.run();
        break;
      default :
        // The mediation kind gets only the base class behaviour here; its listener is not called.
        super.onAdFailedToShowFullScreenContent(adError);

    }
  }

  @Override
  public final void onAdShowedFullScreenContent() {
    switch (this.kind){
      case 0 :
        InterstitialAdManager tracker = (InterstitialAdManager) this.listener;
        // Records the show time from elapsedRealtime, a monotonic clock since boot, before
        // reporting success.
        tracker.shownAt = SystemClock.elapsedRealtime();

        CompletionListener completionListener = (CompletionListener) this.adapter;
        completionListener.onComplete(true);
        break;

      case 1 :
        InterstitialAdManager loader = (InterstitialAdManager) this.listener;
        // Kind 1 only records the show time; its Runnable is not run when the ad shows.
        loader.shownAt = SystemClock.elapsedRealtime();

        break;

      default:
        MediationInterstitialListener interListener = (MediationInterstitialListener) this.listener;
        AbstractAdViewAdapter adViewAdapter = (AbstractAdViewAdapter) this.adapter;
        interListener.onAdOpened(adViewAdapter);
    }

  }

}
