/*
 * Holds a Caption resolver plus a lazily created state object that is tied to the shared helper.
 * It also provides a class-wide interval computed once from a ten-unit duration.
 */
package app.state2;

import app.compose.Caption;
import app.pointer.DispatchAction;
import app.util2.SharedHelper;
import app.util2.SharedInstances;
import app.util2.SharedSetup;

import coroutines.UrlRule;

import lazy.LazyFactory;

import timing.DurationUnit;
import timing.Durations;
import timing.TimeUtils;

import tracing.Clock;

public final class SessionHolder {
    public static final long interval;
    public final Caption resolver;
    public final Object lazyState;

    static {
        // The clock is read but not used; interval comes from a duration of 10 in the default
        // unit, passed through TimeUtils.convert.
        Clock clock = TimeUtils.clock;
        DurationUnit unit = DurationUnit.DEFAULT_UNIT;
        long timeout = Durations.toDuration(10, unit);
        interval = TimeUtils.convert(timeout);
    }

    public SessionHolder(Caption resolver) {
        // getClass on SharedSetup.INSTANCE throws NullPointerException if that instance is null,
        // before the shared helper is read.
        SharedSetup.INSTANCE.getClass();
        SharedHelper state = SharedInstances.helper;
        this.resolver = resolver;

        // The factory captures the shared helper and this holder, so whatever LazyFactory produces
        // can reach the resolver field, which is assigned just above.
        DispatchAction factory = new DispatchAction(18, state, this);
        this.lazyState = LazyFactory.create(UrlRule.DEFAULT, factory);
    }
}
