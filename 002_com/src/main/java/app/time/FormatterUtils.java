/*
 * Static helpers for building java.time formatters with offset patterns and for getting the UTC
 * zone.
 */
package app.time;

import java.time.ZoneId;
import java.time.format.DateTimeFormatterBuilder;

public abstract class FormatterUtils {
    public static DateTimeFormatterBuilder appendOffsetBasic(DateTimeFormatterBuilder dateTimeFormatterBuilder) {
        // Prints the offset as sign, hours and minutes without separators; a zero offset prints
        // "+0000".
        return dateTimeFormatterBuilder.appendOffset("+HHMM", "+0000");
    }

    public static DateTimeFormatterBuilder appendOffsetIso(DateTimeFormatterBuilder dateTimeFormatterBuilder) {
        // Prints hours always, with minutes and seconds only when non-zero and no colons; a zero
        // offset prints "Z".
        return dateTimeFormatterBuilder.appendOffset("+HHmmss", "Z");
    }

    public static DateTimeFormatterBuilder newFormatterBuilder() {
        return new DateTimeFormatterBuilder();
    }

    public static ZoneId utcZone() {
        ZoneId of;
        of = ZoneId.of("UTC");
        return of;
    }
}
