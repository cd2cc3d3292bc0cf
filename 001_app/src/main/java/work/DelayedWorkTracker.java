package work;

import feed.FeedRepository;

import auth.AuthClient;

import java.util.HashMap;

/**
 * Holds the scheduler, the clock source and a map of scheduled work; the map starts empty.
 */
public final class DelayedWorkTracker
{
    public static final int DEFAULT_FLAGS = 0;

    public final HashMap scheduledWork;
    public final AltRoute scheduler;
    public final FeedRepository clock;

    static
    {
        // The tag is created once per class load, not once per instance.
        AuthClient.createTag("DelayedWorkTracker");
    }

    public DelayedWorkTracker(AltRoute altRoute, FeedRepository feedRepository)
    {
        this.scheduler = altRoute;
        this.clock = feedRepository;
        this.scheduledWork = new HashMap();
    }
}
