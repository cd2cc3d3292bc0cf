/*
 * Temporal query that extracts the ZoneOffset of an accessor; ZoneOffset.from throws
 * DateTimeException when no offset can be derived.
 */
package app.time;

import java.time.ZoneOffset;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

public final class ZoneOffsetQuery implements TemporalQuery {
    public final Object queryFrom(TemporalAccessor temporalAccessor) {
        return ZoneOffset.from(temporalAccessor);
    }
}
