/*
 * Exposes one shared context, taken once from the IO context's dispatcher when the class loads.
 */
package ui.text;

import app.android.DefaultContext;
import dispatch.AppDispatchers;
import loader.IoContext;
import scheduling.Scheduler;

public abstract class TextDefaults {
    public static final DefaultContext defaultLogger;

    static {
        // reading the field initializes AppDispatchers first
        Scheduler scheduler = AppDispatchers.defaultScheduler;
        // The reference is copied once, so any later reassignment of IoContext.dispatcher is not
        // seen here.
        defaultLogger = IoContext.dispatcher;
    }
}
