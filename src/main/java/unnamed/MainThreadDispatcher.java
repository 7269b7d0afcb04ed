package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Hands the interstitial state to the screen registered in it, on the main thread. Screens are held
 * weakly, so a destroyed one is never kept alive.
 */
public final class MainThreadDispatcher {
    private static final MainThreadDispatcher INSTANCE = new MainThreadDispatcher();

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public WeakReference<AdStateListener> listenerRef;
    public WeakReference<ExitStateListener> activityRef;
    /** An interstitial is on screen. */
    public volatile boolean adShowing;
    /** The registered screen is leaving behind an interstitial. */
    public volatile boolean exitFlag;
    /** A state change is waiting to be handed on. */
    public volatile boolean active;
    public DelayedTask pendingTask;

    public static MainThreadDispatcher getInstance() {
        return INSTANCE;
    }

    /** Sets both flags and hands them on, replacing a hand-over still pending. */
    public void publish(boolean showing) {
        adShowing = showing;
        exitFlag = showing;
        active = true;
        synchronized (lock) {
            if (pendingTask != null) handler.removeCallbacks(pendingTask);
            pendingTask = new DelayedTask(this, 1);
            handler.post(pendingTask);
        }
    }

    public void clearListener() {
        synchronized (lock) {
            listenerRef = null;
        }
    }

    /** Forgets the registered screen and any pending hand-over. */
    public void release() {
        synchronized (lock) {
            activityRef = null;
            if (pendingTask != null) handler.removeCallbacks(pendingTask);
            pendingTask = null;
        }
    }
}
