/*
 * Adapts an events listener into a one-argument function that runs one of two eviction
 * notifications, picked by the index fixed at construction.
 */
package com.valsafen.android.internal.cache;

import functions.OneArgFunction;

public final class ListenerAdapter implements OneArgFunction {
    public final int caseIndex;

    public ListenerAdapter(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object obj) {
        int index = caseIndex;
        SourceCacher.EventsListener eventsListener = (SourceCacher.EventsListener) obj;
        // Index 0 uses the task-based cacher's notifier and any other value the coroutine
        // cacher's; the argument must be an events listener or the cast throws.
        switch (index) {
            case 0:
                return AndroidCoreSourceCacher.RemoveFilesTask.notifyEvicted(eventsListener);
            default:
                return CoroutineSourceCacher.RemoveFilesCoroutine.notifyEvicted(eventsListener);
        }
    }
}
