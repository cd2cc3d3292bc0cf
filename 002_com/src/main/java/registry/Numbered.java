/*
 * Runtime-retained annotation that carries one required int, readable through reflection.
 */
package registry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Numbered {
    int number();
}
