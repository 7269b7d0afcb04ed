/*
 * A single process-wide dispatcher that passes every runnable to one TaskScheduler pool. The
 * static initializer builds that pool from the SchedulerSettings values. The dispatcher refuses to
 * be closed.
 */
package unnamed;

public final class DefaultDispatcher extends ExecutorDispatcher {
    public static final DefaultDispatcher INSTANCE;
    public TaskScheduler pool;

    @Override
    public final void dispatch(DispatchContext context, Runnable runnable) {
        // The dispatch context is ignored, and false is always passed as the scheduler's second
        // argument.
        this.pool.dispatch(runnable, false);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    static {
        int corePoolSize = SchedulerSettings.corePoolSize;
        int maxPoolSize = SchedulerSettings.maxPoolSize;
        long idleWorkerKeepAlive = SchedulerSettings.idleWorkerKeepAlive;
        String schedulerName = SchedulerSettings.schedulerName;
        // The pool is set before INSTANCE is assigned, so INSTANCE is never visible without a
        // pool.
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        defaultDispatcher.pool = new TaskScheduler(corePoolSize, maxPoolSize, schedulerName, idleWorkerKeepAlive);
        INSTANCE = defaultDispatcher;
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }
}
