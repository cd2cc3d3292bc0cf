/*
 * Marker interface for elements; adds nothing beyond Typed's getType accessor.
 */
package app.model4;

public interface Element extends Typed {
}
