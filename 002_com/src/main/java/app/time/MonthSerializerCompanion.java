/*
 * Returns the MonthSerializer singleton to callers that need a KSerializer.
 */
package app.time;

import app.serializers.MonthSerializer;

import kotlinx.serialization.KSerializer;

public final class MonthSerializerCompanion {
    public final KSerializer serializer() {
        return MonthSerializer.INSTANCE;
    }
}
