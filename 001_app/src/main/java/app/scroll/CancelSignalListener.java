package app.scroll;

import android.os.CancellationSignal;

import dd.Job;
import dd.JobSupport;

public final class CancelSignalListener implements CancellationSignal.OnCancelListener {
    public final Job continuation;

    public CancelSignalListener(Job cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override 
    public final void onCancel() {
        ((JobSupport) this.continuation).b(null);
    }
}
