package app.collections3;

import markers.MapMarker;

import java.util.Map;

/**
 * Map type tagged with MapMarker that adds a single getValue accessor.
 */
public interface ReadOnlyMap extends Map, MapMarker {

    Object getValue();
}
