/*
 * Returns the YearSerializer singleton to callers that need a KSerializer.
 */
package app.time;

import app.serializers.YearSerializer;

import kotlinx.serialization.KSerializer;

public final class YearSerializerCompanion {
    public final KSerializer serializer() {
        return YearSerializer.INSTANCE;
    }
}
