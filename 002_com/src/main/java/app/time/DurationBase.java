/*
 * Intermediate duration class whose Companion hands out the DurationBaseSerializer singleton.
 */
package app.time;

import app.annotations2.SerializeWith;
import app.serializers.DurationBaseSerializer;

@SerializeWith(with = DurationBaseSerializer.class)
public abstract class DurationBase extends Duration {
    public static final UnitSerializerCompanion Companion = new UnitSerializerCompanion();
}
