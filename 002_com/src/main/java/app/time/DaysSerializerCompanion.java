/*
 * Returns the DaysDurationSerializer singleton, exposed through DaysDuration.Companion.
 */
package app.time;

import app.serializers.DaysDurationSerializer;

import kotlinx.serialization.KSerializer;

public final class DaysSerializerCompanion {
    public final KSerializer serializer() {
        return DaysDurationSerializer.INSTANCE;
    }
}
