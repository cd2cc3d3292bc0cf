/*
 * Guards a continuation so it is resumed at most once, and tells the suspending caller whether the
 * result arrived before it suspended. The result field changes only through compare-and-set on
 * resultUpdater and starts UNDECIDED unless the constructor gives another state. getOrThrow and
 * resumeWith race to move it out of UNDECIDED. If resumeWith wins, the value is stored and
 * getOrThrow returns it directly. If getOrThrow wins, it marks the field COROUTINE_SUSPENDED, and
 * a later resumeWith switches it to RESUMED and forwards the value to the delegate.
 */
package app.coroutines;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import coroutines.Failure2;

import coroutine.CoroutineStackFrame;

import suspension.CoroutineSingletons;

public final class SafeContinuation implements Continuation, CoroutineStackFrame {
    public static final AtomicReferenceFieldUpdater resultUpdater = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    public final Continuation delegate;
    private volatile Object result;

    public SafeContinuation(Continuation continuation, CoroutineSingletons initialResult) {
        this.delegate = continuation;
        this.result = initialResult;
    }

    public SafeContinuation(Continuation continuation) {
        this.delegate = continuation;
        this.result = CoroutineSingletons.UNDECIDED;
    }

    public final Object getOrThrow() {
        try {
            Object state = this.result;
            CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
            if (state == undecided) {
                AtomicReferenceFieldUpdater updater = resultUpdater;
                do {
                    // Winning this swap means no result yet, so the caller must suspend. Losing it
                    // means resumeWith stored a value, which is reread below.
                    if (updater.compareAndSet(this, undecided, CoroutineSingletons.COROUTINE_SUSPENDED)) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED;
                    }
                } while (updater.get(this) == undecided);
                state = this.result;
            }
            // RESUMED means the value has already gone to the delegate, so this call also reports
            // suspension.
            if (state == CoroutineSingletons.RESUMED) {
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
            // A stored Failure2 is rethrown as its exception rather than returned.
            if (state instanceof Failure2) {
                throw ((Failure2) state).exception;
            }
            return state;
        } catch (Throwable thrown) {
            // Every throwable, including the Failure2 exception above, leaves unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation continuation = this.delegate;
        if (continuation instanceof CoroutineStackFrame) {
            return (CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object value) {
        while (true) {
            Object state = this.result;
            CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
            if (state == undecided) {
                AtomicReferenceFieldUpdater updater = resultUpdater;
                do {
                    // Storing the value here means the caller has not suspended yet and will pick
                    // the value up from getOrThrow.
                    if (updater.compareAndSet(this, undecided, value)) {
                        return;
                    }
                } while (updater.get(this) == undecided);
            } else if (state != CoroutineSingletons.COROUTINE_SUSPENDED) {
                // Any state other than UNDECIDED or COROUTINE_SUSPENDED means a value was already
                // taken, so a second resume fails.
                throw new IllegalStateException("Already resumed");
            } else if (resultUpdater.compareAndSet(this, CoroutineSingletons.COROUTINE_SUSPENDED, CoroutineSingletons.RESUMED)) {
                // Only the call that moves COROUTINE_SUSPENDED to RESUMED forwards the value. A
                // failed swap loops and rereads the state.
                this.delegate.resumeWith(value);
                return;
            }
        }
    }

    @Override
    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
