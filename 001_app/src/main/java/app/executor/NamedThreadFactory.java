package app.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link java.util.concurrent.ThreadFactory} implementation to create threads to be used for
 * Datadog's executor.
 */
public final class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger counter;
    public final String prefix;

    /**
     * Creates a new thread factory with the specified datadog-prefix for the name of the threads.
     *
     * @param prefix the name of the thread. Final name will be
     *                             {@code "datadog-<prefix>-thread-<counter>"}
     */
    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
        // Numbering starts at 1, so the first thread is named "datadog-<prefix>-thread-1".
        counter = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable r) {
        // getAndIncrement keeps numbers unique when threads are created concurrently.
        int threadNumber = counter.getAndIncrement();
        String threadName = "datadog-" + prefix + "-thread-" + threadNumber;
        Thread thread = new Thread(r, threadName);
        thread.setPriority(Thread.NORM_PRIORITY);
        // Non-daemon threads keep the JVM alive until their work finishes.
        thread.setDaemon(false);
        return thread;
    }
}
