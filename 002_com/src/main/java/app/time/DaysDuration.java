/*
 * Represents a positive whole number of days with value equality and a text form that prefers
 * weeks.
 */
package app.time;

import app.annotations2.SerializeWith;
import app.serializers.DaysDurationSerializer;
import app.text.Messages;

@SerializeWith(with = DaysDurationSerializer.class)
public final class DaysDuration extends DurationBase {
    public static final DaysSerializerCompanion Companion = new DaysSerializerCompanion();
    public final int days;

    /**
     * The field is stored before the check, but zero or a negative count, for example 0, still
     * throws IllegalArgumentException.
     */
    public DaysDuration(int i) {
        this.days = i;
        if (i <= 0) {
            String message = Messages.surround(i, "Unit duration must be positive, but was ", " days.");
            throw new IllegalArgumentException(message.toString());
        }
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof DaysDuration) && this.days == ((DaysDuration) obj).days);
    }

    public final int hashCode() {
        return Integer.valueOf(this.days).hashCode() ^ 65536;
    }

    /**
     * Multiples of 7 print as weeks through formatUnit: 14 gives "2-WEEK", 7 gives "WEEK" and 10
     * gives "10-DAY".
     */
    public final String toString() {
        int i = this.days;
        int i2 = i % 7 == 0 ? i / 7 : i;
        String str = i % 7 == 0 ? "WEEK" : "DAY";
        return formatUnit(i2, str);
    }
}
