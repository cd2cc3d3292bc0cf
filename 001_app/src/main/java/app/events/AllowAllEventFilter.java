package app.events;

import filters.EventFilter;
import filters.EventTrigger;

import j6.o_2;

/**
 * Accepts every trigger; the priority is passed to o_2.m with the label "eventType" before true is
 * returned.
 */
public final class AllowAllEventFilter implements EventFilter {
    @Override
    public final boolean accept(EventTrigger trigger, int priority) {
        o_2.m(priority, "eventType");
        return true;
    }
}
