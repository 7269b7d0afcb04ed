/*
 * Implements the future's compare-and-set operations with the future's monitor instead of atomic
 * instructions. Each cas method compares the current field inside synchronized(future), replaces
 * it only on a match, and otherwise returns false; setNext and setThread write waiter fields
 * without taking the lock.
 */
package unnamed;

/**
 * Compare-and-set helper that performs each update while holding the future's monitor.
 */
public final class CasFieldUpdater extends FutureAtomicHelper {

    @Override
    public final boolean casListeners(FutureState future, ListenerNode expect, ListenerNode update) {
        synchronized (future) {
            // The comparison is by reference, so a distinct but equal node counts as a mismatch.
            if (future.listeners != expect) return false;
            future.listeners = update;
        }
        return true;
    }

    @Override
    public final boolean casValue(FutureState future, Object expect, Object update) {
        synchronized (future) {
            if (future.value != expect) return false;
            future.value = update;
        }
        return true;
    }

    @Override
    public final boolean casWaiters(FutureState future, WaiterNode expect, WaiterNode update) {
        synchronized (future) {
            if (future.waiters != expect) return false;
            future.waiters = update;
        }
        return true;
    }

    @Override
    public final void setNext(WaiterNode waiter, WaiterNode next) {
        waiter.next = next;
    }

    @Override
    public final void setThread(WaiterNode waiter, Thread thread) {
        waiter.thread = thread;
    }
}
