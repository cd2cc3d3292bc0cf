/*
 * Creates threads that all share one name, optionally lowering their priority.
 */
package app.emoji;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Names each thread it makes; kind 0 gives the thread background priority, as emoji2's own
 * background executor does.
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final int kind;

    public NamedThreadFactory(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Runnable body = runnable;
        // Priority is set inside the thread's own body because setThreadPriority without a thread
        // id changes the calling thread. Any other kind leaves the runnable unwrapped.
        if (kind == 0) {
            body = () -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            };
        }
        return new Thread(body, name);
    }
}
