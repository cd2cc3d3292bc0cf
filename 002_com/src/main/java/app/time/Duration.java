/*
 * Base of the duration types; it holds a ready one-day constant and the shared unit text
 * formatter.
 */
package app.time;

import app.annotations2.SerializeWith;
import app.serializers.DurationSerializer;

@SerializeWith(with = DurationSerializer.class)
public abstract class Duration {
    public static final DurationSerializerCompanion Companion = new DurationSerializerCompanion();
    public static final DaysDuration DAY;

    static {
        new AttachCoroutine(1L).multipliedBy(1000).multipliedBy(1000).multipliedBy(1000).multipliedBy(60).multipliedBy(60);
        // DAY is one day and is the only value the static block stores.
        DAY = new DaysDuration(1);
        new DaysDuration(Math.multiplyExact(1, 7));
        new MonthsDuration(1);
        new MonthsDuration(Math.multiplyExact(1, 3));
        int months = Math.multiplyExact(1, 12);
        new MonthsDuration(months);
        new MonthsDuration(Math.multiplyExact(months, 100));
    }

    /**
     * A count of 1 drops the number: (1, "DAY") gives "DAY", while (3, "MONTH") gives "3-MONTH".
     */
    public static String formatUnit(int i, String str) {
        return i == 1 ? str : i + "-" + str;
    }
}
