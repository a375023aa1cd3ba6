/*
 * Base continuation that carries a coroutine context and releases the intercepted continuation it
 * wraps. The context comes from the constructor or, by default, from the completion.
 * releaseIntercepted waits out any claim on the dispatched wrapper, then detaches a pending
 * cancellable task, then marks the continuation as released.
 */
package app.coroutine;

import continuation.ContextElement;
import continuation.InterceptorKey;
import continuation.ValueContext;
import continuation.ValueType;

import dispatcher.DispatchedWrapper;
import dispatcher.Symbols;

import cancellation.CancellableTask;

import jvm.Preconditions;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class ContinuationWithContext extends ValueProvider {
    public final ValueType context;
    public transient ValueContext interceptedContinuation;

    public ContinuationWithContext(ValueContext completion, ValueType context) {
        super(completion);
        this.context = context;
    }

    /**
     * A null completion yields a null context, which getContext then passes to
     * Preconditions.checkNotNull.
     */
    public ContinuationWithContext(ValueContext completion) {
        this(completion, completion != null ? completion.getContext() : null);
    }

    @Override
    public ValueType getContext() {
        ValueType currentContext = this.context;
        Preconditions.checkNotNull(currentContext);
        return currentContext;
    }

    @Override
    public void releaseIntercepted() {
        ValueContext intercepted = this.interceptedContinuation;
        // Nothing is detached when no interception happened or when the continuation intercepted
        // itself.
        if (intercepted != null && intercepted != this) {
            ValueType context = this.getContext();
            ContextElement element = context.get(InterceptorKey.INSTANCE);
            Preconditions.checkNotNull(element);
            DispatchedWrapper dispatched = (DispatchedWrapper) intercepted;
            AtomicReferenceFieldUpdater updater = DispatchedWrapper.reusableUpdater;
            // Spin until the pending claim is released
            while (updater.get(dispatched) == Symbols.CLAIMED) {}
            // The state is read again after the claim clears; only a CancellableTask state gets
            // detached, and any other value is left alone.
            Object state = updater.get(dispatched);
            CancellableTask task;
            if (state instanceof CancellableTask) {
                task = (CancellableTask) state;
            } else {
                task = null;
            }
            if (task != null) {
                task.detach();
            }
        }

        // Set on every path, whether or not a task was detached.
        this.interceptedContinuation = CrashLogSender.RELEASED;
    }
}
