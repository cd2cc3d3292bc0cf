/*
 * Marker interface for records; adds nothing beyond Typed's getType accessor.
 */
package app.model4;

public interface Record extends Typed {
}
