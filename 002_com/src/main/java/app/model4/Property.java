/*
 * Marker interface for properties; adds nothing beyond Typed's getType accessor.
 */
package app.model4;

public interface Property extends Typed {
}
