/*
 * Returns the DurationBaseSerializer singleton to callers that need a KSerializer.
 */
package app.time;

import app.serializers.DurationBaseSerializer;

import kotlinx.serialization.KSerializer;

public final class UnitSerializerCompanion {
    public final KSerializer serializer() {
        return DurationBaseSerializer.INSTANCE;
    }
}
