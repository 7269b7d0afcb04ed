package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Thrown to abort a flow collection once no more elements are needed.
 */
public final class AbortFlowException extends CancellationException {

    /**
     * Transient, so it is left out of serialization; it records the owner that raised the abort.
     */
    public final transient Object flow;

    public AbortFlowException(CollectorOwner owner) {
        super("Flow was aborted, no more elements needed");
        this.flow = owner;
    }

    // No stack trace is captured; the exception only signals the abort.
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
