/*
 * Groups a RunnableScheduler, a Clock and a HashMap for scheduled work that starts empty; the
 * class initializer builds a prefixed logger tag from the class name.
 */
package work;

import androidx.work.Clock;

import androidx.work.Logger;
import androidx.work.RunnableScheduler;

import java.util.HashMap;

public final class DelayedWorkTracker
{
    public static final int DEFAULT_FLAGS = 0;

    public final HashMap scheduledWork;
    public final RunnableScheduler scheduler;
    public final Clock clock;

    static
    {
        Logger.tagWithPrefix("DelayedWorkTracker");
    }

    public DelayedWorkTracker(RunnableScheduler altRoute, Clock feedRepository)
    {
        this.scheduler = altRoute;
        this.clock = feedRepository;
        // Each tracker starts with its own empty map.
        this.scheduledWork = new HashMap();
    }
}
