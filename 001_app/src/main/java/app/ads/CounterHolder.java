/*
 * Holds one shared thread-safe integer counter, starting at zero, that callers update atomically.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicInteger;

public final class CounterHolder {
    public final AtomicInteger counter = new AtomicInteger(0);
}
