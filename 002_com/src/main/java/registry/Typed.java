/*
 * Runtime-retained annotation with one required ValueType element, readable through reflection.
 */
package registry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Typed {
    ValueType type();
}
