/*
 * Exposes a FutureDelegate as a ListenableFuture, forwarding listeners, results, state and
 * toString to it. The owning FutureHolder is held only weakly, so this future does not keep the
 * holder alive. A successful cancel also resets the holder, if it still exists.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakListenableFuture implements ListenableFuture {
    public final FutureDelegate delegate = new FutureDelegate(this);
    public final WeakReference ownerRef;

    public WeakListenableFuture(FutureHolder holder) {
        this.ownerRef = new WeakReference<>(holder);
    }

    @Override // com.google.common.util.concurrent.ListenableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean z) {
        // The holder is read before cancelling; if it has already been collected, only the
        // delegate is cancelled.
        FutureHolder holder = (FutureHolder) this.ownerRef.get();
        boolean cancel = this.delegate.cancel(z);
        // Only a cancel that took effect clears the holder's tag and future and completes its
        // cancellationFuture with null. A cancel that returns false, such as on an already
        // completed future, leaves the holder untouched.
        if (cancel && holder != null) {
            holder.tag = null;
            holder.future = null;
            holder.cancellationFuture.set(null);
        }
        return cancel;
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.delegate.toString();
    }

    @Override // java.util.concurrent.Future
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }
}
