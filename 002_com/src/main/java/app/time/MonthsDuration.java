/*
 * Holds a positive month count checked in the constructor. The count alone decides equality and
 * the hash, and formatUnit prints it in the largest unit that divides it.
 */
package app.time;

import app.annotations2.SerializeWith;
import app.serializers.MonthSerializer;
import app.text.Messages;

/**
 * A date unit of a whole number of months: MONTH, QUARTER (3), YEAR (12), CENTURY (1200) and
 * their multiples.
 */
@SerializeWith(with = MonthSerializer.class)
public final class MonthsDuration extends DurationBase {
    public static final MonthSerializerCompanion Companion = new MonthSerializerCompanion();
    public final int months;

    public MonthsDuration(int months) {
        this.months = months;
        if (months <= 0) {
            throw new IllegalArgumentException(Messages.surround(months, "Unit duration must be positive, but was ", " months."));
        }
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof MonthsDuration) && this.months == ((MonthsDuration) obj).months);
    }

    public final int hashCode() {
        // The month count XOR 131072 (bit 17 set); e.g. 12 gives 131084.
        return Integer.valueOf(this.months).hashCode() ^ 131072;
    }

    public final String toString() {
        int m = this.months;
        // Largest divisor first: 2400 is 2 centuries, 24 is 2 years, 6 is 2 quarters, and 5 stays
        // months.
        if (m % 1200 == 0) {
            return formatUnit(m / 1200, "CENTURY");
        }
        if (m % 12 == 0) {
            return formatUnit(m / 12, "YEAR");
        }
        if (m % 3 == 0) {
            return formatUnit(m / 3, "QUARTER");
        }
        return formatUnit(m, "MONTH");
    }
}
