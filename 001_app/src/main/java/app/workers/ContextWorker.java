/*
 * A Worker that only carries the context and kind it was built with; both are fixed at
 * construction.
 */
package app.workers;

import android.content.Context;

/** A worker bound to a context; the kind tells which work it does for that context. */
public final class ContextWorker implements Worker {
    public final Context context;
    public final int kind;

    public ContextWorker(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
