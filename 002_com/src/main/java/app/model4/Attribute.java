/*
 * Marker interface for attributes; adds nothing beyond Typed's getType accessor.
 */
package app.model4;

public interface Attribute extends Typed {
}
