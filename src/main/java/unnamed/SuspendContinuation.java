/*
 * Continuation used by SuspendingOperation.perform. Each resume stores the incoming result, sets
 * the sign bit of label and calls perform again with this object as its state holder.
 */
package unnamed;

public final class SuspendContinuation extends BaseContinuation
{
    public final SuspendingOperation coroutine;
    public Object result;
    public SuspendHandle parentContext;
    public SuspendingOperation parentMachine;
    public int label;
    
    public SuspendContinuation(final SuspendingOperation coroutine, final BaseContinuation completion) {
        super(completion);
        this.coroutine = coroutine;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Only the sign bit is set; the lower bits of label keep their previous value.
        this.label |= Integer.MIN_VALUE;
        return this.coroutine.perform(this);
    }
}
