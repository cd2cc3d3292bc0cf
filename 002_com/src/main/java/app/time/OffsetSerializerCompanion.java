/*
 * Returns the OffsetSerializer singleton to callers that need a KSerializer.
 */
package app.time;

import app.serializers.OffsetSerializer;

import kotlinx.serialization.KSerializer;

public final class OffsetSerializerCompanion {
    public final KSerializer serializer() {
        return OffsetSerializer.INSTANCE;
    }
}
