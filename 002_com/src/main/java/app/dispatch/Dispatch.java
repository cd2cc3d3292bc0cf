/*
 * A single Handler on the main looper, created when the class loads; Runnables posted to it run on
 * the main thread.
 */
package app.dispatch;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, for work that must run there. */
public final class Dispatch {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Dispatch() {}
}
