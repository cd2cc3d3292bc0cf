/*
 * Marker interface for values; adds nothing beyond Typed's getType accessor.
 */
package app.model4;

public interface Value extends Typed {
}
