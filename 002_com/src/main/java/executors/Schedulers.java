/*
 * One process-wide scheduled pool of two threads, built when the class loads; further ready tasks
 * queue until a thread frees.
 */
package executors;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared background scheduler of the second-screen SDK: command timeouts, retry back-offs and
 * delayed tasks run on it.
 */
public abstract class Schedulers {
    public static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2);
}
