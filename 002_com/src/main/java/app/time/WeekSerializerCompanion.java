/*
 * Returns the WeekSerializer singleton to callers that need a KSerializer.
 */
package app.time;

import app.serializers.WeekSerializer;

import kotlinx.serialization.KSerializer;

public final class WeekSerializerCompanion {
    public final KSerializer serializer() {
        return WeekSerializer.INSTANCE;
    }
}
