/*
 * Marker interface for events; adds nothing beyond Typed's getType accessor.
 */
package app.model4;

public interface Event2 extends Typed {
}
