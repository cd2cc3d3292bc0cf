package app.compat2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Posts runnables to a Handler. Kinds 0 and 1 reject a null runnable and throw
 * RejectedExecutionException when the post fails, for example while the looper quits. Other kinds
 * ignore a failed post.
 */
public final class HandlerExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public HandlerExecutor(Handler handler, int kind) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0: {
                if (runnable != null) {
                    Handler handler = this.handler;
                    if (!handler.post(runnable)) {
                        throw new RejectedExecutionException(handler + " is shutting down");
                    } else {
                        return;
                    }
                } else {
                    // throw null raises a NullPointerException for a null runnable.
                    throw null;
                }
            }
            case 1: {
                if (runnable != null) {
                    Handler handler = this.handler;
                    if (!handler.post(runnable)) {
                        throw new RejectedExecutionException(handler + " is shutting down");
                    } else {
                        return;
                    }
                } else {
                    throw null;
                }
            }
            case 2: {
                this.handler.post(runnable);
                return;
            }
            case 3: {
                this.handler.post(runnable);
                return;
            }
            default: {
                this.handler.post(runnable);
                return;
            }
        }
    }

    /**
     * Binds to the main looper, so tasks run on the UI thread.
     */
    public HandlerExecutor(final int kind) {
        this.kind = kind;
        handler = new Handler(Looper.getMainLooper());
    }
}
