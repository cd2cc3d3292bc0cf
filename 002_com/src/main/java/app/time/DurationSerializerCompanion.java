/*
 * Returns the DurationSerializer singleton, which Duration exposes as its Companion.
 */
package app.time;

import app.serializers.DurationSerializer;

import kotlinx.serialization.KSerializer;

public final class DurationSerializerCompanion {
    public final KSerializer serializer() {
        return DurationSerializer.INSTANCE;
    }
}
