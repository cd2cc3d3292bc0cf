package app.annotations2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.serialization.KSerializer;

/**
 * Carries a serializer class for the annotated element.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializeWith {
    /**
     * Defaults to the KSerializer interface itself when no serializer is named.
     */
    Class with() default KSerializer.class;
}
