package app.compat2;

public final class CancelSignal {
    public boolean canceled;
    public CancelListener cancelListener;
    public boolean inProgress;

    public final void setCancelListener(CancelListener listener) {
        synchronized (this) {
            // Waits while a cancel is being delivered, so the listener is never swapped
            // mid-callback. Interrupts are swallowed and the wait resumes.
            while (this.inProgress) {
                try {
                    wait();
                } catch (InterruptedException ignored) {
                }
            }
            if (this.cancelListener == listener) {
                return;
            }
            this.cancelListener = listener;
            if (!this.canceled || listener == null) {
                return;
            }
        }
        // Already canceled: notify the new listener outside the lock.
        listener.onCancel();
    }
}
