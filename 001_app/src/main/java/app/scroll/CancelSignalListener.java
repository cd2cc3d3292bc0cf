/*
 * Bridges Android cancellation to coroutines: when the CancellationSignal it is registered on is
 * cancelled, it cancels the stored Job with no cause.
 */
package app.scroll;

import android.os.CancellationSignal;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class CancelSignalListener implements CancellationSignal.OnCancelListener {
    public final Job continuation;

    public CancelSignalListener(Job cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override 
    public final void onCancel() {
        this.continuation.cancel((CancellationException) null);
    }
}
